/*
 * Shows the activity's popup menu under the tapped view, moved 80 upward from the plain drop-down
 * position by the -80 y offset.
 */
package app.listener;

import android.view.View;

import com.Dalrolor.XnBrowser.activity.WebViewActivity;

public class ShowMenuListener implements View.OnClickListener {
    public final WebViewActivity activity;

    public ShowMenuListener(WebViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.menuPopup.showAsDropDown(view, 0, -80);
    }
}
