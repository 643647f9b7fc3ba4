/*
 * Checks that each settings row leads to its target: the About screen, the privacy policy opened
 * in the in-app page, a share chooser, and the store listing. It also checks that the theme dialog
 * reflects and stores the darkMode value, and that the app-lock switch and its row keep AppLock in
 * step. Each test builds a fresh, fully set-up activity. Results are read from the shadow's
 * started-activity queue, the latest dialog and toast, and PrefsHelper.
 */
package com.Dalrolor.XnBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.SwitchCompat;

import app.util.PrefsHelper;

import com.Dalrolor.XnBrowser.activity.AboutActivity;
import com.Dalrolor.XnBrowser.activity.SettingsActivity;
import com.Dalrolor.XnBrowser.activity.WebViewActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 22 and 23: the settings rows and the About screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Clicks the view, then pops the next started activity; the result is null if the click
     * started nothing.
     */
    private Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The policy is not opened externally: it goes to WebViewActivity, with the URL from
     * R.string.policy as its "url" extra.
     */
    private void assertOpensPolicy(Intent next) {
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(context.getString(R.string.policy), next.getStringExtra("url"));
    }

    @Test
    public void settingsRowsOpenAboutPolicyShareAndRate() {
        SettingsActivity settings = settings();
        assertEquals(AboutActivity.class.getName(),
                click(settings, R.id.settings_about).getComponent().getClassName());
        assertOpensPolicy(click(settings, R.id.settings_policy));

        Intent chooser = click(settings, R.id.settings_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.Dalrolor.XnBrowser"));

        // Rating uses a market: URI with ACTION_VIEW and no chooser.
        Intent rate = click(settings, R.id.settings_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.Dalrolor.XnBrowser", rate.getDataString());
    }

    @Test
    public void aboutShowsVersionAndItsLinkOpensPolicy() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("Version : 21.0.0",
                about.<android.widget.TextView>findViewById(R.id.app_version).getText().toString());
        ArrayList<View> links = new ArrayList<>();
        // Finds the link by its visible text, not by id, and clicks the first match; it must open
        // the same policy page as the settings row.
        about.getWindow().getDecorView().findViewsWithText(links, "Privacy Policy", View.FIND_VIEWS_WITH_TEXT);
        links.get(0).performClick();
        assertOpensPolicy(shadowOf(about).getNextStartedActivity());
    }

    private Dialog themeDialog(SettingsActivity settings) {
        settings.findViewById(R.id.settings_theme).performClick();
        // Returns whichever dialog Robolectric recorded last, which is the one the theme row just
        // opened.
        return ShadowDialog.getLatestDialog();
    }

    private boolean marked(Dialog dialog, int id) {
        return dialog.<RadioButton>findViewById(id).isChecked();
    }

    @Test
    public void themeDialogMarksStoredModeAndANewChoiceRestarts() {
        SettingsActivity settings = settings();
        Dialog dialog = themeDialog(settings);
        // With no darkMode stored, the default option is the marked one, and closing the dialog
        // starts nothing.
        assertTrue(marked(dialog, R.id.display_default));
        dialog.dismiss();
        assertEquals(null, shadowOf(settings).getNextStartedActivity());

        // A darkMode of "2" must be shown as dark; opening the dialog alone does not finish the
        // screen.
        PrefsHelper.putString("2", "darkMode", context);
        dialog = themeDialog(settings);
        assertTrue(marked(dialog, R.id.display_dark));
        assertFalse(marked(dialog, R.id.display_light));
        assertFalse(settings.isFinishing());

        // Choosing light stores "1", restarts through ModeCheck with CLEAR_TOP, and finishes the
        // settings screen.
        dialog.findViewById(R.id.display_light).performClick();
        assertEquals("1", PrefsHelper.getString("darkMode", context));
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(ModeCheck.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void lockSwitchStoresOneOrZeroAndTheRowFlipsIt() {
        SettingsActivity settings = settings();
        SwitchCompat lock = settings.findViewById(R.id.lockAppSwitch);
        assertFalse(lock.isChecked());
        // Switching on stores "1" and toasts that the phone's lock unlocks the app.
        lock.performClick();
        assertEquals("1", PrefsHelper.getString("AppLock", context));
        assertEquals("Unlock with your phone lock security..", ShadowToast.getTextOfLatestToast());

        // A new activity must read the stored "1" and start with the switch checked; each tap on
        // the row flips the switch and stores "0" or "1" to match.
        settings = settings();
        lock = settings.findViewById(R.id.lockAppSwitch);
        assertTrue(lock.isChecked());
        settings.findViewById(R.id.settings_lockApp).performClick();
        assertFalse(lock.isChecked());
        assertEquals("0", PrefsHelper.getString("AppLock", context));
        settings.findViewById(R.id.settings_lockApp).performClick();
        assertTrue(lock.isChecked());
        assertEquals("1", PrefsHelper.getString("AppLock", context));
    }
}
