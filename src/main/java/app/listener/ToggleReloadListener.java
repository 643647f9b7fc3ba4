/*
 * Menu action that flips the checkbox, applies desktop mode on the activity, reloads the page and
 * closes the menu, in that order.
 */
package app.listener;

import android.view.View;
import android.widget.CheckBox;

import com.Dalrolor.XnBrowser.activity.WebViewActivity;

public class ToggleReloadListener implements View.OnClickListener {
    public final WebViewActivity activity;
    public final CheckBox checkBox;

    public ToggleReloadListener(WebViewActivity activity, CheckBox checkBox) {
        this.activity = activity;
        this.checkBox = checkBox;
    }

    public void onClick(View view) {
        this.checkBox.setChecked(!this.checkBox.isChecked());
        this.activity.applyDesktopMode();
        // Reloading after applyDesktopMode makes the page load again under the changed mode.
        this.activity.webView.reload();
        this.activity.dismissMenu();
    }
}
