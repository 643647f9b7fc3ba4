/*
 * Handles a WebView download by first asking for storage write permission through Dexter;
 * DownloadPermissionListener receives the result together with the download details.
 */
package app.listener;

import android.webkit.DownloadListener;

import com.Dalrolor.XnBrowser.activity.WebViewActivity;
import com.karumi.dexter.Dexter;

public class DownloadStartListener implements DownloadListener {
    public final WebViewActivity activity;

    public DownloadStartListener(WebViewActivity activity) {
        this.activity = activity;
    }

    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Arguments are passed in the order url, mimetype, userAgent, contentDisposition, and
        // contentLength is not forwarded.
        Dexter.withContext(this.activity).withPermission("android.permission.WRITE_EXTERNAL_STORAGE").withListener(new DownloadPermissionListener(this.activity, url, mimetype, userAgent, contentDisposition)).check();
    }
}
