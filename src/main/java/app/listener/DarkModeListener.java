/*
 * Saves the chosen display theme as a code in the "darkMode" preference, then starts ModeCheck and
 * finishes the settings screen. The code comes from the group's checked radio button, not from the
 * id argument passed to the listener.
 */
package app.listener;

import android.content.Intent;
import android.widget.RadioGroup;

import com.Dalrolor.XnBrowser.ModeCheck;
import com.Dalrolor.XnBrowser.R;
import com.Dalrolor.XnBrowser.activity.SettingsActivity;

import app.util.PrefsHelper;

public class DarkModeListener implements RadioGroup.OnCheckedChangeListener {

    public final SettingsActivity activity;

    public DarkModeListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        String mDarkMode;
        SettingsActivity settingsActivity = this.activity;

            // Codes are dark "2", default "3" and light "1"; any other id, including -1 when
            // nothing is checked, gives "0".
            switch (radioGroup.getCheckedRadioButtonId()) {
                case R.id.display_dark:
                    mDarkMode = "2";
                    break;
                case R.id.display_default:
                    mDarkMode = "3";
                    break;
                case R.id.display_light:
                    mDarkMode = "1";
                    break;
                default:
                    mDarkMode = "0";
                    break;
            }

        // The preference is written before ModeCheck starts, so it already holds the new code when
        // that activity runs.
        PrefsHelper.putString(mDarkMode, "darkMode", settingsActivity);
        // Finishing this activity also keeps it off the back stack.
        settingsActivity.startActivity(new Intent(settingsActivity, ModeCheck.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        settingsActivity.finish();
    }
}
