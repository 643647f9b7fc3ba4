/*
 * Binds the settings screen: six rows and an app-lock switch are looked up from the layout, and
 * each row gets its own listener object built from this activity and an int flag. The switch's
 * starting state comes from the "AppLock" preference read through PrefsHelper, and changes to it
 * go to AppLockListener. The lock row itself has a separate click listener, MenuClickListener.
 */
package com.Dalrolor.XnBrowser.activity;

import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import app.base.BaseActivity;
import app.util.PrefsHelper;
import app.util.ThemeHelper;
import app.listener.AppLockListener;
import app.listener.RateClickListener;
import app.listener.SettingsMenuListener;
import app.listener.ShareBackListener;
import app.listeners.AboutDialogListener;
import app.listeners.MenuClickListener;
import app.listeners.PopupPolicyListener;

import com.Dalrolor.XnBrowser.R;

public class SettingsActivity extends BaseActivity {

    public static final int defaultFlag = 0;
    public RelativeLayout policyRow;
    public RelativeLayout aboutRow;
    public RelativeLayout themeRow;
    public RelativeLayout shareRow;
    public RelativeLayout lockAppRow;
    public RelativeLayout rateRow;
    public SwitchCompat lockAppSwitch;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // All views are looked up before any listener is attached, so each listener below receives
        // a view that already exists.
        policyRow = findViewById(R.id.settings_policy);
        aboutRow = findViewById(R.id.settings_about);
        themeRow = findViewById(R.id.settings_theme);
        shareRow = findViewById(R.id.settings_share);
        rateRow = findViewById(R.id.settings_rate);
        lockAppRow = findViewById(R.id.settings_lockApp);
        lockAppSwitch = findViewById(R.id.lockAppSwitch);

        // Each listener is constructed with this activity and a flag value, 0 or 1.
        aboutRow.setOnClickListener(new SettingsMenuListener(this, 0));
        policyRow.setOnClickListener(new PopupPolicyListener(this, 1));
        themeRow.setOnClickListener(new AboutDialogListener(this, 1));
        shareRow.setOnClickListener(new ShareBackListener(this, 0));
        rateRow.setOnClickListener(new RateClickListener(this, 0));

        //* App Lock Section
        lockAppSwitch.setChecked(PrefsHelper.getString("AppLock", this).contains("1"));
        // The listener is attached only after setChecked, so restoring the saved state does not
        // trigger AppLockListener.
        lockAppSwitch.setOnCheckedChangeListener(new AppLockListener(this));
        lockAppRow.setOnClickListener(new MenuClickListener(this, 1));

        ThemeHelper.trackScreen("Settings", this);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.no_anim, R.anim.layout);
    }
}
