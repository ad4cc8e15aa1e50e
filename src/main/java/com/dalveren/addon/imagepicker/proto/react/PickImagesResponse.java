package com.dalveren.addon.imagepicker.proto.react;

import com.dalveren.addon.common.BaseResponse2;

import java.util.List;

/**
 * Answer of pickImage and takePhoto: the picked images and their resized copies, each also as
 * file uris; status 1 on success, 0 on failure (then the lists are absent).
 */
public class PickImagesResponse extends BaseResponse2 {
    private List<String> uris;
    private List<ReactPickedImage> images;
    private List<String> hdUris;
    private List<ReactPickedImage> hdImages;
    private int status;

    public List<String> getUris() {
        return uris;
    }

    public void setUris(List<String> uris) {
        this.uris = uris;
    }

    public List<ReactPickedImage> getImages() {
        return images;
    }

    public void setImages(List<ReactPickedImage> images) {
        this.images = images;
    }

    public List<String> getHdUris() {
        return hdUris;
    }

    public void setHdUris(List<String> hdUris) {
        this.hdUris = hdUris;
    }

    public List<ReactPickedImage> getHdImages() {
        return hdImages;
    }

    public void setHdImages(List<ReactPickedImage> hdImages) {
        this.hdImages = hdImages;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
