package com.dalveren.app.data.store

/** The application component's image store (authStore()); its callers use none of its members. */
class ImageStore
