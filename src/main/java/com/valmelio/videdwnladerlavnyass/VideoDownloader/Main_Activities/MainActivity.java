/*
 * Reads the typed text when Go is tapped, refuses it if empty, and otherwise turns it into one web
 * address that it passes to SeachingUrlAct in the "url" extra. Back leaves for HomePage instead of
 * the previous screen.
 */
package com.valmelio.videdwnladerlavnyass.VideoDownloader.Main_Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valmelio.videdwnladerlavnyass.R;
import com.valmelio.videdwnladerlavnyass.VideoDownloader.Controller.V_Utils.URLUtils;
import com.valmelio.videdwnladerlavnyass.View_Activities.HomePage;

/**
 * Takes an address or search words and opens SeachingUrlAct on that page.
 */
public class MainActivity extends AppCompatActivity {

    EditText etUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        etUrl = findViewById(R.id.url);
        findViewById(R.id.go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so input of only spaces counts as empty and " funny  cats " is
                // checked without its outer spaces.
                String text = etUrl.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please enter an address or search words", Toast.LENGTH_SHORT).show();
                    return;
                }
                // An address opens as it is; anything else is searched for.
                String url = Patterns.WEB_URL.matcher(text).matches() ? URLUtils.stdUrl(text) : URLUtils.getGoogleSearchUrl(text);
                startActivity(new Intent(getApplicationContext(), SeachingUrlAct.class).putExtra("url", url));
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // CLEAR_TOP finishes any screens above an existing HomePage, and SINGLE_TOP hands the
        // intent to that instance instead of making a new one. finish then drops this screen.
        startActivity(new Intent(getApplicationContext(), HomePage.class).
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
