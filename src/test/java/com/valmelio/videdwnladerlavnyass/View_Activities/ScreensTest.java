/*
 * Robolectric tests that walk the app's screens (start, about, privacy, preview, home and exit) by
 * clicking views, pressing back, sending touch events or feeding permission results. Each test
 * gets a screen from Flow.open, acts on it, then either passes it to Flow.follow with the screen
 * class it expects next or reads Robolectric shadows for started intents, toasts, dialogs and the
 * WebView's URL. One test sets the static AppwallUtils.start view and sets it back to null at the
 * end, because a static field outlives a single test.
 */
package com.valmelio.videdwnladerlavnyass.View_Activities;

import static com.valmelio.videdwnladerlavnyass.Flow.follow;
import static com.valmelio.videdwnladerlavnyass.Flow.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.valmelio.videdwnladerlavnyass.AppwallUtils;
import com.valmelio.videdwnladerlavnyass.R;
import com.valmelio.videdwnladerlavnyass.VideoDownloader.Main_Activities.MainActivity;
import com.valmelio.videdwnladerlavnyass.VideoEditor.SelectVideoE;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void startAndBackLeadToAboutAndOnToHome() {
        // The Start button is expected to lead to AboutApp, and AboutApp's home button to
        // HomePage.
        StartAppwall start = open(StartAppwall.class);
        start.findViewById(R.id.start).performClick();
        AboutApp about = follow(start, AboutApp.class);
        about.findViewById(R.id.home).performClick();
        follow(about, HomePage.class);

        // A fresh StartAppwall shows that pressing back goes to AboutApp as well, the same as the
        // Start button.
        StartAppwall again = open(StartAppwall.class);
        again.onBackPressed();
        follow(again, AboutApp.class);
    }

    @Test
    public void appwallShowsOnlyWhenOnlineAndIsFreedOnDestroy() {
        Context app = RuntimeEnvironment.getApplication();
        // A new bare View in the static slot lets the test see where the screen attaches the
        // appwall, by checking the view's parent.
        AppwallUtils.start = new View(app);
        ActivityController<StartAppwall> online = Robolectric.buildActivity(StartAppwall.class).setup();
        // With the default network state counted as online, the view is added under
        // recyclerView_layout.
        assertSame(online.get().findViewById(R.id.recyclerView_layout), AppwallUtils.start.getParent());
        // Destroying the screen must detach the view; an Android view can have only one parent, so
        // a later screen could not add it again otherwise.
        online.destroy();
        assertNull(AppwallUtils.start.getParent());

        // With no active network info, the stub AppStatus.isOnline gives false, so the screen must
        // leave the view unattached.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        open(StartAppwall.class);
        assertNull(AppwallUtils.start.getParent());
        // The static field is reset so later tests do not find this view.
        AppwallUtils.start = null;
    }

    @Test
    public void aboutOpensPreviewAndPrivacyWhichLeadBack() {
        AboutApp about = open(AboutApp.class);
        about.findViewById(R.id.privacy).performClick();
        PrivacyPolicy privacy = follow(about, PrivacyPolicy.class);
        // The policy WebView is expected to have loaded this fixed address.
        assertEquals("https://policy.example/privacy", shadowOf((WebView) privacy.findViewById(R.id.policy)).getLastLoadedUrl());
        privacy.onBackPressed();
        about = follow(privacy, AboutApp.class);

        about.findViewById(R.id.preview).performClick();
        PreviewScreens preview = follow(about, PreviewScreens.class);
        preview.onBackPressed();
        follow(preview, AboutApp.class);
    }

    @Test
    public void swipesMoveThroughFourPreviewsWithAToastAtEitherEnd() {
        PreviewScreens preview = open(PreviewScreens.class);
        // A rightward swipe on the first image cannot go back, so the position stays 0 and a toast
        // appears.
        swipe(preview, 100, 300);
        assertEquals(0, preview.imagePosition);
        assertEquals("No more Images", ShadowToast.getTextOfLatestToast());
        // Four leftward swipes from 0 move the position to 1, 2 and 3; the fourth hits the end and
        // gives the second toast.
        for (int i = 0; i < 4; i++) {
            swipe(preview, 300, 100);
        }
        assertEquals(3, preview.imagePosition);
        assertEquals(2, ShadowToast.shownToastCount());
        // Position 3 is expected to show the drawable preview5.
        assertEquals(R.drawable.preview5, shadowOf(preview.imageView.getBackground()).getCreatedFromResId());
        swipe(preview, 100, 300);
        assertEquals(2, preview.imagePosition);
    }

    /**
     * A swipe is an ACTION_DOWN at fromX followed by an ACTION_UP at toX, both at y 10; fromX
     * below toX means a rightward swipe.
     */
    private static void swipe(PreviewScreens preview, float fromX, float toX) {
        preview.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        preview.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 10, 0));
    }

    @Test
    public void deniedStorageKeepsHomeAndOffersTheAppSettings() {
        HomePage home = open(HomePage.class);
        // Opening HomePage requests permissions, and the third one requested must be
        // READ_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[2]);
        home.findViewById(R.id.v_downloader).performClick();
        // No storage is granted, so the next intent started is the system permission request, not
        // a feature screen.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());

        // The three permission names are all null, so only the grant results can decide; the
        // second one is denied.
        home.onRequestPermissionsResult(HomePage.Permission, new String[3],
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog's positive button before the
        // started intents are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is aimed at this app through a package: URI, and HomePage stays open
        // behind it.
        assertEquals("package:" + home.getPackageName(), settings.getDataString());
        assertFalse(home.isFinishing());
    }

    @Test
    public void cardsOpenTheirScreensOnceStorageIsGranted() {
        // Both storage permissions are granted before HomePage opens, so the cards go straight to
        // their screens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // cards and screens are parallel arrays: card i must open screen i.
        int[] cards = {R.id.v_downloader, R.id.v_cutter, R.id.d_videos};
        Class<?>[] screens = {MainActivity.class, SelectVideoE.class, MyDVideos.class};
        for (int i = 0; i < cards.length; i++) {
            // A fresh HomePage is opened for each card, because each click moves away from it.
            HomePage home = open(HomePage.class);
            home.findViewById(cards[i]).performClick();
            // asSubclass narrows Class<?> to a Class of an Activity subtype and checks this at run
            // time.
            follow(home, screens[i].asSubclass(android.app.Activity.class));
        }
    }

    @Test
    public void homeBackOpensExitWhichLeavesOrReturns() {
        HomePage home = open(HomePage.class);
        // The back button opens ExitAppwall, and its "no" button returns to HomePage.
        home.findViewById(R.id.back).performClick();
        ExitAppwall exit = follow(home, ExitAppwall.class);
        exit.findViewById(R.id.no).performClick();
        follow(exit, HomePage.class);

        ExitAppwall leave = open(ExitAppwall.class);
        leave.findViewById(R.id.yes).performClick();
        // "yes" finishes the exit screen instead of opening another one.
        assertTrue(leave.isFinishing());
    }
}
