/*
 * Answers a page's file-upload request by storing its callback on the activity and opening a
 * picker built from the page's chooser options.
 */
package app.listener;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.Dalrolor.XnBrowser.activity.WebViewActivity;

/**
 * Answers a page's file chooser through the activity's onActivityResult (request 200).
 */
public class WebChromeClientImpl extends WebChromeClient {
    public final WebViewActivity activity;

    public WebChromeClientImpl(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // The callback is kept so the activity can hand the chosen files back once the picker
        // returns.
        this.activity.fileChooserCallback = filePathCallback;
        this.activity.startActivityForResult(fileChooserParams.createIntent(), 200);
        // Returning true tells WebView the request is taken, so the stored callback must later be
        // invoked, with null if nothing was picked.
        return true;
    }
}
