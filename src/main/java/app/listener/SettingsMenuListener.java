/*
 * Click handler whose action depends on type: type 0 opens AboutActivity from SettingsActivity,
 * and any other type closes WebViewActivity's menu. The target must be the activity that matches
 * type, or the cast throws ClassCastException.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.Dalrolor.XnBrowser.activity.AboutActivity;
import com.Dalrolor.XnBrowser.activity.SettingsActivity;
import com.Dalrolor.XnBrowser.activity.WebViewActivity;

import app.base.BaseActivity;

public class SettingsMenuListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public void onClick(View view) {
        switch (type){
            case 0:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;

                settingsActivity.startActivity(new Intent(settingsActivity, AboutActivity.class));
                break;
            default:
                WebViewActivity webViewActivity = (WebViewActivity) this.target;
                webViewActivity.dismissMenu();
        }

    }

    /**
     * type is not validated; only 0 selects the settings branch, and every other value takes the
     * menu branch.
     */
    public SettingsMenuListener(BaseActivity activity, int type) {
        this.target = activity;
        this.type=type;
    }
}
