package com.valmelio.videdwnladerlavnyass.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_video_cutter, as a data-binding build generates it.
 */
public class ActivityVideoCutterBinding extends ViewDataBinding {

    public ActivityVideoCutterBinding(View root) {
        super(root);
    }
}
