/*
 * Shares an intent-extra key and a static, writable cropped-video URI across screens.
 */
package com.valmelio.videdwnladerlavnyass.VideoEditor;

/**
 * For storing constants
 */
public class Constants {

    public static final String EXTRA_VIDEO_PATH = "EXTRA_VIDEO_PATH";
    public static String croppedVideoURI = null;

}
