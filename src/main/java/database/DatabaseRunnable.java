package database;

import android.widget.Toast;

import com.Dalrolor.XnBrowser.activity.TabsActivity;
import com.Dalrolor.XnBrowser.activity.WebViewActivity;

/**
 * Posted to the UI thread after a save thread's insert: type 1 reloads the tab list after a new
 * tab, type 2 marks the page as bookmarked.
 */
public final class DatabaseRunnable implements Runnable {
    public final Object thread;
    public final int type;

    public DatabaseRunnable(Object thread, int type) {
        this.thread = thread;
        this.type = type;
    }

    @Override
    public final void run() {
        if (type == 1) {
            ((TabsActivity.NewTabThread) thread).activity.loadTabs();
        } else {
            WebViewActivity activity = ((WebViewActivity.BookmarkSaveThread) thread).activity;
            activity.isBookmarked = true;
            Toast.makeText(activity, "Added to Bookmarks..", Toast.LENGTH_SHORT).show();
        }
    }
}
