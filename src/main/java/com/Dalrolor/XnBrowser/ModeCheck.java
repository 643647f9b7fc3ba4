/*
 * Gates app start: when the "AppLock" preference contains "1" and the device has a secure lock
 * screen, it asks for the device credential and continues only on success. applyNightModeAndStart
 * then sets app-wide night mode from the "darkMode" preference and the system setting, records the
 * choice in "checkMode" for MainActivity, starts MainActivity and finishes itself.
 */
package com.Dalrolor.XnBrowser;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import app.base.BaseActivity;

import app.util.PrefsHelper;

import androidx.appcompat.app.AppCompatDelegate;

public class ModeCheck extends BaseActivity {

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_blank);
        if (PrefsHelper.getString("AppLock", ModeCheck.this).contains("1")) {
            KeyguardManager km =
                    (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);

            // With AppLock on but no secure lock screen, startup goes on without a check.
            if (km.isKeyguardSecure()) {
                Intent authIntent = km.createConfirmDeviceCredentialIntent(
                        "Authentication required", "password");
                startActivityForResult(authIntent, 241);
                return;
            }
        }

        applyNightModeAndStart();
    }

    public final void applyNightModeAndStart() {
        Log.d("cccccccccccccccccccc", "nightMode: " + PrefsHelper.getString("darkMode", this));

        // "1" in darkMode forces light and "2" forces dark; otherwise the system setting decides.
        // For example, darkMode "" on a device in night mode makes both tests false and picks
        // dark.
        if (PrefsHelper.getString("darkMode", this).contains("1") || (!(PrefsHelper.getString("darkMode", this).contains("2")) && ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES))) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            PrefsHelper.putString("0", "checkMode", this);

        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            PrefsHelper.putString("1", "checkMode", this);

        }
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();

    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed check only shows a toast and leaves the blank screen in place.
        if (resultCode == RESULT_OK && requestCode == 241) {
            Toast.makeText(this, "Verified..", Toast.LENGTH_SHORT).show();
            applyNightModeAndStart();
        } else {
            Toast.makeText(this, "Failure: Unable to verify user's identity", Toast.LENGTH_SHORT).show();
        }
    }

}
