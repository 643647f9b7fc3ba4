/*
 * Shows saved bookmarks in a RecyclerView, one row per entry of the shared bookmarks list. Each
 * bind attaches two listeners that reach back into this adapter's public fields. The delete
 * listener removes the row from the database and from that same list. The open listener launches
 * the web view with the bookmark's URL.
 */
package app.ui;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Dalrolor.XnBrowser.R;

import model.Bookmark;

import java.util.List;

public final class BookmarksAdapter extends RecyclerView.Adapter {
    public Activity activity;
    /**
     * Held by reference and changed in place by the delete listener, so the row count and item
     * positions follow its removals.
     */
    public List<Bookmark> bookmarks;

    public BookmarksAdapter(List<Bookmark> bookmarks, Activity activity) {
        this.bookmarks = bookmarks;
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return bookmarks.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {
        BookmarkViewHolder holder = (BookmarkViewHolder) viewHolder;
        Bookmark bookmark = bookmarks.get(pos);
        if (bookmark.url.contains("http")) {
            holder.title.setText(bookmark.url);
        } else {
            holder.title.setText(bookmark.title);
        }
        holder.closeButton.setOnClickListener(new DeleteBookmarkClickListener(this, pos, bookmark, holder));
        holder.title.setOnClickListener(new OpenBookmarkClickListener(this, bookmark));
        Log.d("rrrrrrrrrrrr", "onBindViewHolder: " + bookmark.title);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BookmarkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookmarks, parent, false));
    }

    public static final class BookmarkViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView closeButton;

        public BookmarkViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.item_bookmarks_title);
            this.closeButton = itemView.findViewById(R.id.item_bookmarks_close);
        }
    }
}
