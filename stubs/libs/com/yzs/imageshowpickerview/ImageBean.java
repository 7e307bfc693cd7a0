// Stand-in for ImageBean of ImageShowPickerView (com.yzs.imageshowpickerview): holds the path of one image.
package com.yzs.imageshowpickerview;

public class ImageBean {

    private final String url;

    public ImageBean(String url) {
        this.url = url;
    }

    public String getImageShowPickerUrl() {
        return url;
    }
}
