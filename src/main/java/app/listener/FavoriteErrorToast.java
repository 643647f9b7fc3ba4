/*
 * Holds a failed bookmark-save thread and its exception so the message can be shown later as a
 * Runnable.
 */
package app.listener;

import android.widget.Toast;

import com.Dalrolor.XnBrowser.activity.WebViewActivity;

/**
 * Shows a bookmark save exception as a toast.
 */
public final class FavoriteErrorToast implements Runnable {

    public final Exception error;
    public final WebViewActivity.BookmarkSaveThread  holder;

    @Override
    public final void run() {
        // The text is "Error to add fav: " followed by the exception's toString; Toast needs a
        // thread with a Looper, so this must run on one.
        Toast.makeText(holder.activity, ("Error to add fav: " + error.toString()), Toast.LENGTH_SHORT).show();
    }

    public FavoriteErrorToast(WebViewActivity.BookmarkSaveThread bookmarkSaveThread, Exception exc) {
        this.holder = bookmarkSaveThread;
        this.error = exc;
    }
}
