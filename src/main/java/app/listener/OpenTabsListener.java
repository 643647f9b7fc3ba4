/*
 * Opens the tab list from the browser screen with a custom transition animation.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.Dalrolor.XnBrowser.R;
import com.Dalrolor.XnBrowser.activity.TabsActivity;
import com.Dalrolor.XnBrowser.activity.WebViewActivity;

public class OpenTabsListener implements View.OnClickListener {
    public final WebViewActivity activity;

    public OpenTabsListener(WebViewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        WebViewActivity webViewActivity = this.activity;
        webViewActivity.startActivity(new Intent(webViewActivity, TabsActivity.class));
        // This must follow startActivity directly to apply to this transition: the incoming screen
        // uses layout_out and the current one no_anim.
        this.activity.overridePendingTransition(R.anim.layout_out, R.anim.no_anim);
    }
}
