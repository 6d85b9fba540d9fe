/*
 * Shows the privacy policy web page in a WebView and returns to AboutApp on back.
 */
package com.valmelio.videdwnladerlavnyass.View_Activities;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.valmelio.videdwnladerlavnyass.R;

public class PrivacyPolicy extends AppCompatActivity {

   WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);


        webView = findViewById(R.id.policy);
        // JavaScript is not enabled here, so the page runs with the WebView's default of
        // JavaScript off.
        webView.loadUrl("https://policy.example/privacy");

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // CLEAR_TOP with SINGLE_TOP returns to an AboutApp already on the stack instead of
        // stacking another one.
        startActivity(new Intent(getApplicationContext(), AboutApp.class).
                      addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                      addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
