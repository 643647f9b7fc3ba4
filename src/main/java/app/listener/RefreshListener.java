/*
 * Reloads the page on a pull-to-refresh gesture, then hides the spinner.
 */
package app.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.Dalrolor.XnBrowser.activity.WebViewActivity;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final WebViewActivity activity;

    public RefreshListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.reloadPage();
        // The spinner is cleared as soon as reloadPage returns, not when the page finishes
        // loading.
        this.activity.swipeRefresh.setRefreshing(false);
    }
}
