package com.dalveren.addon.imagepicker.proto.react;

import com.dalveren.addon.common.BaseResponse2;

/**
 * One image answered to the React side, with its high-definition copy.
 */
public class ImagePickerResponse extends BaseResponse2 {
    private ReactPickedImage image;
    private ReactPickedImage hdImage;

    public ReactPickedImage getImage() {
        return image;
    }

    public void setImage(ReactPickedImage image) {
        this.image = image;
    }

    public ReactPickedImage getHdImage() {
        return hdImage;
    }

    public void setHdImage(ReactPickedImage hdImage) {
        this.hdImage = hdImage;
    }
}
