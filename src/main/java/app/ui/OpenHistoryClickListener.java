/*
 * Reopens a tapped history entry by starting the web view activity with the entry's URL in the
 * "url" extra, using the adapter's activity as the context.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.Dalrolor.XnBrowser.activity.WebViewActivity;

import model.HistoryItem;

public final class OpenHistoryClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final HistoryItem history;

    public OpenHistoryClickListener(HistoryAdapter adapter, HistoryItem history) {
        this.adapter = adapter;
        this.history = history;
    }

    @Override
    public final void onClick(View view) {
        Intent i = new Intent(adapter.activity, WebViewActivity.class);
        i.putExtra("url", history.url);
        adapter.activity.startActivity(i);
    }
}
