/*
 * Opens a tapped bookmark by starting the web view activity from the adapter's activity, passing
 * the bookmark's URL under the "url" extra.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.Dalrolor.XnBrowser.activity.WebViewActivity;

import model.Bookmark;

public final class OpenBookmarkClickListener implements View.OnClickListener {
    public final BookmarksAdapter adapter;
    public final Bookmark bookmark;

    public OpenBookmarkClickListener(BookmarksAdapter adapter, Bookmark bookmark) {
        this.adapter = adapter;
        this.bookmark = bookmark;
    }

    @Override
    public final void onClick(View view) {
        Intent i = new Intent(adapter.activity, WebViewActivity.class);
        // The same "url" key is used by the history and quick-link openers.
        i.putExtra("url", bookmark.url);
        adapter.activity.startActivity(i);
    }
}
