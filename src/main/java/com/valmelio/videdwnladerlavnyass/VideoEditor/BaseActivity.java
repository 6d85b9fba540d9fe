/*
 * Gives the editor's screens a shared helper that shows a message as a long toast.
 */
package com.valmelio.videdwnladerlavnyass.VideoEditor;

import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the editor's screens.
 */
public class BaseActivity extends AppCompatActivity {

    public void showToastLong(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
