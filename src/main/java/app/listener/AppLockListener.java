/*
 * Saves the app-lock switch state: turning it on stores "1" under the "AppLock" preference and
 * shows a toast, and turning it off stores "0".
 */
package app.listener;

import android.widget.CompoundButton;
import android.widget.Toast;

import com.Dalrolor.XnBrowser.activity.SettingsActivity;

import app.util.PrefsHelper;

public class AppLockListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsActivity activity;

    public AppLockListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            PrefsHelper.putString("1", "AppLock", this.activity);
            Toast.makeText(this.activity, "Unlock with your phone lock security..", Toast.LENGTH_LONG).show();
            // Returning here keeps the enabled case from falling through and overwriting the
            // stored value with "0".
            return;
        }
        PrefsHelper.putString("0", "AppLock", this.activity);
    }
}
