package com.valmelio.videdwnladerlavnyass;

/**
 * One row of MyDVideos: the path of a downloaded video.
 */
public class MyVideoDataList {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
