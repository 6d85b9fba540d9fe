/*
 * Declares one no-argument callback, onAction, for listeners to implement.
 */
package com.valmelio.videdwnladerlavnyass.VideoEditor;

public interface OnSnackbarActionListener
{
    void onAction();
}
