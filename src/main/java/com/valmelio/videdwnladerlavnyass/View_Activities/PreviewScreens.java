package com.valmelio.videdwnladerlavnyass.View_Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valmelio.videdwnladerlavnyass.R;

/**
 * Shows the preview images one at a time, and a horizontal swipe moves between them.
 */
public class PreviewScreens extends AppCompatActivity {

    float thepointx;
    ImageView imageView;
    ImageSwitcher imageSwitcher;

    int[] pres = {R.drawable.preview1, R.drawable.preview2, R.drawable.preview4, R.drawable.preview5};

    /**
     * Last valid index into pres, which is 3 for four images.
     */
    int columnIndex = pres.length - 1;
    int imgpospf = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_screens);

        imageView = findViewById(R.id.image);
        imageSwitcher = findViewById(R.id.image_switcher);
        imageView.setBackgroundResource(pres[imgpospf]);


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Remember where the touch started so it can be compared on release.
                thepointx = event.getX();
                break;

            case MotionEvent.ACTION_UP:
                float currentX = event.getX();


                // A move to the left (start x greater than end x) advances, a move to the right goes
                // back, and a tap with no movement does neither.
                if (thepointx > currentX) {

                    if (imgpospf < columnIndex) {

                        imageSwitcher.showNext();
                        imgpospf++;
                        imageView.setBackgroundResource(pres[imgpospf]);

                    } else {

                        // At either end the index stays unchanged and only a toast is shown.
                        Toast.makeText(getApplicationContext(), "No more Images", Toast.LENGTH_LONG).show();

                    }
                } else if (thepointx < currentX) {

                    if (imgpospf > 0) {

                        imageSwitcher.showPrevious();
                        imgpospf--;
                        imageView.setBackgroundResource(pres[imgpospf]);
                    } else {

                        Toast.makeText(getApplicationContext(), "No more Images", Toast.LENGTH_LONG).show();

                    }

                }

                break;

        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        startActivity(new Intent(getApplicationContext(), AboutApp.class).
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }


}
