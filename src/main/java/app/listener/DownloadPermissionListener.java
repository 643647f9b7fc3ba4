/*
 * Holds a download's URL, MIME type, user agent and content disposition until a Dexter permission
 * request answers. On grant, it guesses a file name and makes sure the download folder exists. It
 * then hands the system DownloadManager a request that saves into that folder. On denial it only
 * shows a toast.
 */
package app.listener;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.webkit.URLUtil;
import android.widget.Toast;

import app.util.ThemeHelper;

import com.Dalrolor.XnBrowser.activity.WebViewActivity;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;

import java.io.File;

/**
 * Queues a page's download into the app's download folder once storage permission is granted.
 */
public class DownloadPermissionListener implements PermissionListener {
    public final WebViewActivity activity;
    public final String url, mimetype, userAgent, contentDisposition;

    public DownloadPermissionListener(WebViewActivity activity, String url, String mimetype, String userAgent, String contentDisposition) {
        this.activity = activity;
        this.url = url;
        this.mimetype = mimetype;
        this.userAgent = userAgent;
        this.contentDisposition = contentDisposition;
    }

    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // The name is taken from the content disposition when one is given, else from the URL and
        // MIME type. It serves as both the notification title and the saved file's name.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
        // The folder must exist before a destination inside it is set. mkdirs does nothing harmful
        // when the folder is already there.
        ThemeHelper.ensureDirs();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimetype);
        // The page's user agent is sent, so the server sees the same client that showed the page.
        request.addRequestHeader("User-Agent", userAgent);
        request.setTitle(fileName);
        // Example: a file named report.pdf is saved to storageRoot + "/Download/Browser/" +
        // "report.pdf", with storageRoot being the external storage path.
        request.setDestinationUri(Uri.fromFile(new File(ThemeHelper.storageRoot + ThemeHelper.downloadFolder, fileName)));
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        Toast.makeText(activity, "Downloading File..", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        Toast.makeText(activity, "Storage Permission Denied", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        // Continuing at once re-asks for the permission without showing any rationale to the user.
        token.continuePermissionRequest();
    }
}
