package com.dalveren.app.ui.gallery.helper

object ExceptionRethrower : (Exception) -> Nothing {
    // This method will always throw exceptions
    override fun invoke(exception: Exception): Nothing {
        throw exception
    }
}
