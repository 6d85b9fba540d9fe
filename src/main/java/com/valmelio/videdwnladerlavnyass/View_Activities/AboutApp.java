/*
 * Wires three buttons. Each one plays a push animation and replaces this screen with HomePage,
 * PreviewScreens or PrivacyPolicy.
 */
package com.valmelio.videdwnladerlavnyass.View_Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.valmelio.videdwnladerlavnyass.R;

/**
 * About screen: leads on to HomePage, PreviewScreens and PrivacyPolicy.
 */
public class AboutApp extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);

        open(R.id.home, HomePage.class);
        open(R.id.preview, PreviewScreens.class);
        open(R.id.privacy, PrivacyPolicy.class);
    }

    /**
     * Binds one button to one target screen. The intent reuses an existing instance of that screen
     * and clears the screens above it. finish removes the About screen, so Back does not return to
     * it.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));
                startActivity(new Intent(getApplicationContext(), screen).
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });
    }
}
