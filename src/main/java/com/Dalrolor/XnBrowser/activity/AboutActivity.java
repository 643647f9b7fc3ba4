/*
 * Shows the about screen: it puts a fixed version string in the app_version label, passes the
 * screen name to ThemeHelper.trackScreen, opens the policy string resource through
 * ThemeHelper.openUrl on request, and plays a custom exit animation on back.
 */
package com.Dalrolor.XnBrowser.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.base.BaseActivity;
import app.util.ThemeHelper;

import com.Dalrolor.XnBrowser.R;

public class AboutActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        TextView version = findViewById(R.id.app_version);
        version.setText("Version : 21.0.0");
        ThemeHelper.trackScreen("About", this);
    }

    /**
     * The single View parameter gives this method the signature Android needs for a layout onClick
     * handler.
     */
    public void privacyPolicy(View view) {
        ThemeHelper.openUrl(getString(R.string.policy), this);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Calling overridePendingTransition right after super.onBackPressed makes the closing
        // screen use these animations instead of the default ones.
        overridePendingTransition(R.anim.no_anim, R.anim.layout);
    }
}
