package com.dalveren.app.network.processors.action.folder

/**
 * What the user component hands the folder preview
 * (AppUserComponent.folderPreviewDependencies()); no caller uses a member of it.
 */
class FolderPreviewDependencies
