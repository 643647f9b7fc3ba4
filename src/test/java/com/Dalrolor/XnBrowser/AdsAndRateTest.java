/*
 * Robolectric tests of the ads and the rate prompt. They build the home, tabs and downloads
 * screens and count the AdView banners each adds. They also read the banner and interstitial ids
 * each screen took from the config. A config URL that can't be read must add no ad and still let
 * links open and back close a page. A stub interstitial checks that a dismissal preloads without
 * showing again, and repeated launches check that the AppRate dialog appears only on the third.
 * freshState runs before each test and clears static state that would otherwise carry over between
 * tests in one process.
 */
package com.Dalrolor.XnBrowser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;

import com.Dalrolor.XnBrowser.activity.DownloadsActivity;
import com.Dalrolor.XnBrowser.activity.TabsActivity;
import com.Dalrolor.XnBrowser.activity.WebViewActivity;
import app.listeners.InterstitialAdEventListener;
import app.util.PrefsHelper;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import hotchemi.android.rate.AppRate;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 10 (the rate prompt) and job 11 (ads whose placement ids come from the remote config). */
@RunWith(RobolectricTestRunner.class)
public class AdsAndRateTest {

    @Before
    public void freshState() throws Exception {
        // The default night mode is process-wide, so it is put back to follow-system in case an
        // earlier test changed it.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // AppRate keeps the first context it is given in a static, like the night mode.
        Field single = AppRate.class.getDeclaredField("singleton");
        single.setAccessible(true);
        // The receiver is null because the field is static; clearing it drops the instance kept
        // from an earlier test's context.
        single.set(null, null);
    }

    /** How many AdViews banner_container holds; the SDK here can't say their placement ids. */
    private static int banners(Activity a) {
        ViewGroup box = a.findViewById(R.id.banner_container);
        // Any child that is not an AdView fails the test, so the returned count counts banners
        // only.
        for (int i = 0; i < box.getChildCount(); i++) assertTrue(box.getChildAt(i) instanceof AdView);
        return box.getChildCount();
    }

    @Test
    public void homeGetsBannerAndInterstitialFromTheConfig() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Exactly one child means the home screen adds its banner once during setup.
        assertEquals(1, banners(a));
        // The ids the ads were made with, as read from stubs/config.
        assertEquals("IMG_16_9_APP_INSTALL#fb1banner", a.bannerId);
        assertEquals("IMG_16_9_APP_INSTALL#fb1int", a.interstitialId);
        // Non-null shows that the interstitial object was made, not that an ad loaded.
        assertNotNull(a.interstitialAd);
    }

    @Test
    public void tabsAndDownloadsGetTheirBanners() {
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        assertEquals(1, banners(tabs));
        // Tabs gets a different banner id from Downloads, which shares the home's id, so the two
        // screens take different entries from the config.
        assertEquals("IMG_16_9_APP_INSTALL#fb2banner", tabs.bannerId);
        DownloadsActivity downloads = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        assertEquals(1, banners(downloads));
        assertEquals("IMG_16_9_APP_INSTALL#fb1banner", downloads.bannerId);
    }

    @Test
    public void unreadableConfigAddsNoAd() {
        // setProperty returns the previous value, which the finally block puts back so later tests
        // read the usual config.
        String old = System.setProperty("config.url", "file:/nowhere");
        try {
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            // With the config unreadable, no ad is made: the banner box is empty and the
            // interstitial stays null.
            assertEquals(0, banners(a));
            assertNull(a.interstitialAd);
            // Before an interstitial exists, a link from another app still opens and back still goes back.
            Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com"));
            // Grants are held by the application shadow, so they apply to every activity built
            // later in this test.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            a = Robolectric.buildActivity(MainActivity.class, link).setup().get();
            // Even with no interstitial to show first, the link intent makes MainActivity start
            // WebViewActivity.
            assertEquals(WebViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            // Stores a tab count of "1" under tabsNumber before the page screen is built.
            PrefsHelper.putString("1", "tabsNumber", a);
            WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, link.putExtra("url", "https://example.com")).setup().get();
            page.onBackPressed();
            // isFinishing is true once finish has been called, which Robolectric reports without
            // destroying the activity.
            assertTrue(page.isFinishing());
        } finally {
            System.setProperty("config.url", old);
        }
    }

    @Test
    public void dismissedInterstitialIsPreloadedNotShownAgain() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One-element arrays let the anonymous subclass count calls, since captured locals must be
        // effectively final.
        int[] shows = new int[1], loads = new int[1];
        // Swapping the field puts a counting stub in place of the activity's interstitial, so show
        // and loadAd only bump counters.
        a.interstitialAd = new InterstitialAd(a, "IMG_16_9_APP_INSTALL#fb1int") {
            @Override public boolean show() { shows[0]++; return true; }
            @Override public void loadAd() { loads[0]++; }
        };
        // The test plays the ad SDK: a load, a dismissal, then the preload's own load.
        InterstitialAdEventListener events = new InterstitialAdEventListener(a);
        events.onAdLoaded(a.interstitialAd);
        events.onInterstitialDismissed(a.interstitialAd);
        events.onAdLoaded(a.interstitialAd);
        // Trace: the first onAdLoaded shows the ad (shows 1), the dismissal calls loadAd (loads
        // 1), and the second onAdLoaded is that preload finishing, which must not show again, so
        // both counts end at 1.
        assertEquals(1, loads[0]);
        assertEquals(1, shows[0]);
    }

    @Test
    public void rateDialogShowsOnTheThirdLaunchOnly() {
        // Each pass builds a new MainActivity as one more launch; no dialog may exist on launches
        // 1 and 2, and one must on launch 3, with the launch number as the failure message.
        for (int launch = 1; launch <= 3; launch++) {
            Robolectric.buildActivity(MainActivity.class).setup();
            assertEquals("launch " + launch, launch == 3, ShadowAlertDialog.getLatestAlertDialog() != null);
        }
        // The latest dialog is the one from launch 3; it must still be showing and carry the
        // library's own rate message string.
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(hotchemi.android.rate.R.string.rate_dialog_message),
                shadowOf(rate).getMessage());
    }
}
