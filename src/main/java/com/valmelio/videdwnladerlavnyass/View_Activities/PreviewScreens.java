/*
 * Pages through four preview images with horizontal swipes, tracking the current one in
 * imagePosition. onTouchEvent records x when the finger goes down and compares it when the finger
 * lifts. Each step moves the ImageSwitcher and sets the matching drawable as imageView's
 * background. A toast appears at either end of the set. Back leads to AboutApp.
 */
package com.valmelio.videdwnladerlavnyass.View_Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.valmelio.videdwnladerlavnyass.R;

public class PreviewScreens extends AppCompatActivity {

    /**
     * X of the latest ACTION_DOWN, compared against the x of the following ACTION_UP.
     */
    float startX;
    ImageView imageView;
    ImageSwitcher imageSwitcher;

    int[] previews = {R.drawable.preview1, R.drawable.preview2, R.drawable.preview4, R.drawable.preview5};

    /**
     * Last valid index into previews, which is 3 for four images.
     */
    int lastIndex = previews.length - 1;
    /**
     * Index of the image on screen, kept within 0..lastIndex by the checks in onTouchEvent.
     */
    int imagePosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_screens);

        imageView = findViewById(R.id.image);
        imageSwitcher = findViewById(R.id.image_switcher);
        // Opens on the first preview.
        imageView.setBackgroundResource(previews[imagePosition]);


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                break;

            case MotionEvent.ACTION_UP:
                float currentX = event.getX();


                // A move to the left (start x greater than end x) advances, a move to the right goes
                // back, and a tap with no movement does neither.
                if (startX > currentX) {

                    // Example: at position 3, the last one, a left swipe only shows the toast and
                    // the position stays 3.
                    if (imagePosition < lastIndex) {

                        imageSwitcher.showNext();
                        imagePosition++;
                        imageView.setBackgroundResource(previews[imagePosition]);

                    } else {

                        Toast.makeText(getApplicationContext(), "No more Images", Toast.LENGTH_LONG).show();

                    }
                } else if (startX < currentX) {

                    // Example: at position 0 a right swipe only shows the toast.
                    if (imagePosition > 0) {

                        imageSwitcher.showPrevious();
                        imagePosition--;
                        imageView.setBackgroundResource(previews[imagePosition]);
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
