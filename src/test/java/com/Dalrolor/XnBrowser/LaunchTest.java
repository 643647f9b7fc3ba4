/*
 * Robolectric tests of app launch. They start the launcher activity that the package's launch
 * intent names, with the same intent. They check that it sets the default night mode from the
 * darkMode preference and stores checkMode. When AppLock is on and the device is secure, it first
 * asks for the device credential. It finishes after starting MainActivity.
 */
package com.Dalrolor.XnBrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;

import app.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the launcher as the manifest starts it, followed to the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void followSystem() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    private Activity launch() throws Exception {
        // Takes the launcher class from the manifest's launch intent instead of naming it, then
        // builds it with that intent.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    private void assertOpensHome(Activity gate) {
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(gate.isFinishing());
    }

    @Test
    public void launchAppliesSavedThemeAndOpensHome() throws Exception {
        Activity gate = launch();
        assertEquals(ModeCheck.class, gate.getClass());
        // With darkMode unset on a day configuration, the mode is NO and checkMode is "0"; the
        // night-qualified test below gets YES for the same unset value.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals("0", PrefsHelper.getString("checkMode", context));
        assertOpensHome(gate);
        Activity home = Robolectric.buildActivity(MainActivity.class, new Intent(context, MainActivity.class)).setup().get();
        // A new home built afterwards shows a tab count of 1.
        assertEquals("1", home.<android.widget.TextView>findViewById(R.id.text_main_tabs).getText().toString());
    }

    @Test
    public void darkModeTwoSelectsNight() throws Exception {
        PrefsHelper.putString("2", "darkMode", context);
        assertOpensHome(launch());
        // darkMode "2" gives MODE_NIGHT_YES, and checkMode records "1".
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("1", PrefsHelper.getString("checkMode", context));
    }

    @Test
    @Config(qualifiers = "night")
    public void unsetModeFollowsTheSystemAndOneForcesLight() throws Exception {
        assertOpensHome(launch());
        // The night qualifier makes the system dark, so an unset mode follows it to YES, while "1"
        // forces NO even so.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        PrefsHelper.putString("1", "darkMode", context);
        assertOpensHome(launch());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void appLockAsksForTheDeviceCredentialFirst() throws Exception {
        PrefsHelper.putString("1", "AppLock", context);
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Both secure flags are set so the lock has a credential to ask for; the test without a
        // secure device leaves them unset.
        shadowOf(km).setIsKeyguardSecure(true);
        shadowOf(km).setIsDeviceSecure(true);

        Activity gate = launch();
        Intent ask = shadowOf(gate).getNextStartedActivity();
        assertEquals("android.app.action.CONFIRM_DEVICE_CREDENTIAL", ask.getAction());

        shadowOf(gate).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertEquals("Failure: Unable to verify user's identity", ShadowToast.getTextOfLatestToast());
        // A cancelled result shows a failure toast and starts nothing, so home is not reached.
        assertEquals(null, shadowOf(gate).getNextStartedActivity());

        shadowOf(gate).receiveResult(ask, Activity.RESULT_OK, null);
        // An OK result for the same request leads home and finishes the gate.
        assertOpensHome(gate);
    }

    @Test
    public void appLockWithoutASecureDeviceOpensHome() throws Exception {
        PrefsHelper.putString("1", "AppLock", context);
        // AppLock on without a secure device skips the credential prompt and goes straight home.
        assertOpensHome(launch());
    }
}
