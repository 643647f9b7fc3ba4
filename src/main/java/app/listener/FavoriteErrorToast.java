package app.listener;

import android.widget.Toast;

import com.Dalrolor.XnBrowser.activity.WebViewActivity;

/**
 * Shows a bookmark save exception as a toast; the duration 0 equals Toast.LENGTH_SHORT.
 */
public final class FavoriteErrorToast implements Runnable {

    public final Exception error;
    public final WebViewActivity.BookmarkSaveThread  holder;

    @Override
    public final void run() {
        Toast.makeText(FavoriteErrorToast.this.holder.activity, ("Error to add fav: " + FavoriteErrorToast.this.error.toString()), 0).show();
    }

    public FavoriteErrorToast(WebViewActivity.BookmarkSaveThread bookmarkSaveThread, Exception exc) {
        this.holder = bookmarkSaveThread;
        this.error = exc;
    }
}
