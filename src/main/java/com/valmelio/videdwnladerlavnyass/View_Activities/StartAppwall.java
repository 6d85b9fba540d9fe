/*
 * Intro screen that places the view shared through AppwallUtils.start inside layout_ad when the
 * device is online, and clears that container again on destroy. The start button and back both
 * lead to AboutApp and finish this screen.
 */
package com.valmelio.videdwnladerlavnyass.View_Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.mobmatrix.mobmatrixappwall.rest.AppStatus;
import com.valmelio.videdwnladerlavnyass.AppwallUtils;
import com.valmelio.videdwnladerlavnyass.R;

public class StartAppwall extends AppCompatActivity {

    LinearLayout layout_ad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_appwall);

        layout_ad = findViewById(R.id.recyclerView_layout);

        // When the device is offline the container is left empty.
        if (AppStatus.getInstance(this).isOnline()) {

            try {

                // The shared view lives in a static field. A View can have only one parent, so
                // adding it while it is still attached elsewhere throws, and the catch swallows
                // that.
                if (AppwallUtils.start != null)
                    layout_ad.addView(AppwallUtils.start);

            } catch (Exception e) {
            }

        }


        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));
                startActivity(new Intent(getApplicationContext(), AboutApp.class).
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();

            }
        });


    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
        try {

            // removeAllViews empties the whole container. This detaches the shared view so another
            // screen can add it.
            if (AppwallUtils.start != null)
                layout_ad.removeAllViews();
        } catch (Exception e) {
        }


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Back goes to AboutApp, the same destination as the start button.
        startActivity(new Intent(getApplicationContext(), AboutApp.class).
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();

    }
}
