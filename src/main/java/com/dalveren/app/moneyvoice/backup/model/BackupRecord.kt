package com.dalveren.app.moneyvoice.backup.model

/**
 * One clip of the backup voice: name is the spoken content, text the asset file name
 * (sound/<text>.mp3), delay the pause in milliseconds before the next clip.
 */
data class BackupRecord(val name: String, val text: String, val delay: Int)
