package com.dalveren.app.imagepicker.addon

import com.dalveren.addon.imagepicker.ImagePickerAddon as PickerAddon

/**
 * The app's image picker addon: the picker screens of the app behind the addon's bridges.
 */
class ImagePickerAddon : PickerAddon(ImagePickerProvider())
