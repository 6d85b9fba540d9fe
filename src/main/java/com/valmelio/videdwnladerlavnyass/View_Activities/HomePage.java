/*
 * Home screen with three cards that drop into place, leading to the downloader, the video editor
 * picker and the downloaded-videos list. Two interstitial ads are loaded at start. The downloader
 * and editor cards show their ad when it has loaded, and that ad's close listener then opens the
 * same screen the card would have opened without it, so each of those routes is written in two
 * places. Both cards first need the storage permissions from checkStoragePermission, asking again
 * through requestAppPermissions, whose answer may lead to a settings dialog. Every screen change
 * made here also finishes this activity.
 */
package com.valmelio.videdwnladerlavnyass.View_Activities;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.valmelio.videdwnladerlavnyass.MyAdClass;
import com.valmelio.videdwnladerlavnyass.R;
import com.valmelio.videdwnladerlavnyass.VideoDownloader.Main_Activities.MainActivity;
import com.valmelio.videdwnladerlavnyass.VideoEditor.SelectVideoE;

public class HomePage extends AppCompatActivity {

    TextView appname;
    /**
     * Kept as fields so onResume can replay the drop-in animations.
     */
    ObjectAnimator downloaderAnim, cutterAnim, videosAnim;
    CardView v_downloader, v_cutter, d_videos;
    /**
     * Loaded in onCreate; the close listener of each ad carries out the navigation for its card.
     */
    InterstitialAd interstitialAd_1, interstitialAd_2;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int Permission = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);


        MobileAds.initialize(HomePage.this, getResources().getString(R.string.AdMob_appID));
        MyAdClass myAdClass = new MyAdClass();
        // Hands a native ad unit, the big_banner container, the native_big_banner layout and a
        // true flag to MyAdClass.
        myAdClass.nativeAdMobCalled(this,"ca-app-pub-0000000000000000/0000000000",R.id.big_banner,R.layout.native_big_banner,true);

        MobileAds.initialize(HomePage.this, getResources().getString(R.string.AdMob_appID));
        interstitialAd_1 = new InterstitialAd(HomePage.this);
        interstitialAd_1.setAdUnitId(getResources().getString(R.string.adMobFull1));
        AdRequest adRequest = new AdRequest.Builder().build();

        // The listener is attached before any show() call, so closing a shown ad reaches
        // onAdClosed.
        interstitialAd_1.loadAd(adRequest);
        interstitialAd_1.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Closing the ad is where the user actually moves on to MainActivity; CLEAR_TOP
                // with SINGLE_TOP reuses an instance already on the back stack instead of stacking
                // a new one.
                startActivity(new Intent(getApplicationContext(), MainActivity.class).
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                // Drops the home screen from the back stack once the next screen is started.
                finish();
            }
        });

        MobileAds.initialize(HomePage.this, getResources().getString(R.string.AdMob_appID));
        interstitialAd_2 = new InterstitialAd(HomePage.this);
        interstitialAd_2.setAdUnitId(getResources().getString(R.string.adMobFull2));
        AdRequest adRequest2 = new AdRequest.Builder().build();

        interstitialAd_2.loadAd(adRequest2);
        interstitialAd_2.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Same pattern as the first ad, but the close leads to SelectVideoE.
                startActivity(new Intent(getApplicationContext(), SelectVideoE.class).
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();
            }
        });


        // Permissions are asked for on entry, and again on each downloader or editor tap while
        // still missing.
        if (!checkStoragePermission()) {
            requestAppPermissions();
        }

        Typeface myFont = Typeface.createFromAsset(getAssets(), "LONGDON_.TTF");
        appname = findViewById(R.id.appname);
        // Selecting the TextView lets it scroll as a marquee when its layout ellipsizes that way.
        appname.setSelected(true);
        appname.setTypeface(myFont);

        v_downloader = findViewById(R.id.v_downloader);
        v_cutter = findViewById(R.id.v_cutter);
        d_videos = findViewById(R.id.d_videos);

        // Each card falls from above its place and bounces into position. Lower cards start higher
        // and take longer (150 px over 2.7 s, 200 px over 3.0 s, 250 px over 3.3 s), so they land
        // one after another.
        downloaderAnim = ObjectAnimator.ofFloat(v_downloader, "translationY", -150, 0);
        downloaderAnim.setDuration(2700);
        downloaderAnim.setInterpolator(new BounceInterpolator());
        downloaderAnim.start();

        cutterAnim = ObjectAnimator.ofFloat(v_cutter, "translationY", -200, 0);
        cutterAnim.setDuration(3000);
        cutterAnim.setInterpolator(new BounceInterpolator());
        cutterAnim.start();

        videosAnim = ObjectAnimator.ofFloat(d_videos, "translationY", -250, 0);
        videosAnim.setDuration(3300);
        videosAnim.setInterpolator(new BounceInterpolator());
        videosAnim.start();

        findViewById(R.id.v_downloader).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the viewpush press animation on the tapped card before navigating.
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));


                // Without both storage permissions the tap only asks for them again and stays on
                // this screen.
                if (checkStoragePermission()) {
                    // A loaded ad is shown and the move to MainActivity waits for onAdClosed;
                    // otherwise the move happens at once.
                    if (interstitialAd_1.isLoaded() && interstitialAd_1 != null) {

                        interstitialAd_1.show();

                    } else {

                        startActivity(new Intent(getApplicationContext(), MainActivity.class).
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }
                } else {
                    requestAppPermissions();
                }


            }
        });

        findViewById(R.id.v_cutter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));

                if (checkStoragePermission()) {

                    // Same ad-or-direct choice as the downloader card, using the second ad and
                    // SelectVideoE.
                    if (interstitialAd_2.isLoaded() && interstitialAd_2 != null) {

                        interstitialAd_2.show();

                    } else {

                        startActivity(new Intent(getApplicationContext(), SelectVideoE.class).
                                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }
                } else {
                    requestAppPermissions();
                }


            }
        });

        findViewById(R.id.d_videos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));

                // The downloaded-videos card opens its list with no permission check and no ad.
                startActivity(new Intent(getApplicationContext(), MyDVideos.class).
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                        addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                finish();


            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.viewpush));
                // Sends the back button through this class's own onBackPressed, so it also leads
                // to ExitAppwall.
                onBackPressed();
            }
        });

    }


    /**
     * Camera is asked for together with the two storage permissions in a single request under the
     * code Permission.
     */
    private void requestAppPermissions() {

        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, Permission);
    }


    /**
     * True only when both write and read external storage are granted. Camera is not checked, so a
     * refused camera does not block the cards.
     */
    public boolean checkStoragePermission() {

        int result = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);

        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED;

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only the storage entries decide the outcome. A refused camera alone opens no dialog,
        // while a refused write or read opens the settings dialog. An empty grantResults, which
        // Android delivers when the request is interrupted, is skipped.
        if (requestCode == Permission) {
            if (grantResults.length > 0) {
                // Indexes 1 and 2 follow the request order in requestAppPermissions. Reordering
                // that array means changing these indexes.
                boolean storageAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                boolean readAccepted = grantResults[2] == PackageManager.PERMISSION_GRANTED;

                if (!storageAccepted || !readAccepted) {
                    showSettingsDialog();
                }

            }
        }
    }


    /**
     * Explains the need for storage and offers to open this app's system settings. Cancel only
     * dismisses the dialog.
     */
    private void showSettingsDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs Storage permission to fetch pictures of You. \n\nYou can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    private void openSettings() {

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package: URI built from getPackageName points the settings page at this app's own
        // details, where permissions can be changed by hand.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);

    }

    /**
     * Replays the three drop-in animations whenever the activity comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        downloaderAnim.start();
        cutterAnim.start();
        videosAnim.start();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first and finishes this activity. The lines after it
        // still start ExitAppwall.
        super.onBackPressed();

        startActivity(new Intent(getApplicationContext(), ExitAppwall.class).
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

        finish();

    }

}
