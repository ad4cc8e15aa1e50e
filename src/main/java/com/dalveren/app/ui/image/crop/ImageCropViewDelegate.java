package com.dalveren.app.ui.image.crop;

/** The crop view's delegate; ImageCropComponent hands each crop view a new one. */
public class ImageCropViewDelegate {
}
