/*
 * Enables the activity's swipe refresh only while the WebView is at the very top; for example,
 * scrollY 0 enables it and 150 disables it, checked on every scroll change.
 */
package app.listener;

import android.view.ViewTreeObserver;

import com.Dalrolor.XnBrowser.activity.WebViewActivity;

public class ScrollVisibilityListener implements ViewTreeObserver.OnScrollChangedListener {
    public final WebViewActivity activity;

    public ScrollVisibilityListener(WebViewActivity activity) {
        this.activity = activity;
    }

    public void onScrollChanged() {
        this.activity.swipeRefresh.setEnabled(this.activity.webView.getScrollY() == 0);
    }
}
