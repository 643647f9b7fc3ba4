/*
 * Deletes one bookmark when its row's close button is tapped. It removes the bookmark by id from
 * the bookmark Room database first, then from the adapter's list and view.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.Dalrolor.XnBrowser.room.bookmark.BookmarksFire;

import model.Bookmark;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public final class DeleteBookmarkClickListener implements View.OnClickListener {
    public final BookmarksAdapter adapter;
    /**
     * Adapter position captured at bind time; it stays correct only because each removal rebinds
     * the rows after it.
     */
    public final int position;
    public final Bookmark bookmark;
    public final BookmarksAdapter.BookmarkViewHolder holder;

    public DeleteBookmarkClickListener(BookmarksAdapter adapter, int position, Bookmark bookmark, BookmarksAdapter.BookmarkViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.bookmark = bookmark;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int id = bookmark.id;
        Context context = holder.itemView.getContext();
        try {
            RoomDatabase.Builder builder = Room.databaseBuilder(context,
                    BookmarksFire.class, "bookmarkDB");
            // Room rejects queries on the main thread unless this is set, and this click runs on
            // the UI thread.
            builder.allowMainThreadQueries();
            BookmarksFire db = (BookmarksFire) builder.build();
            db.bookmarkDao().delete(id);
            db.close();
            Toast.makeText(context, "Bookmark Deleted..", Toast.LENGTH_SHORT).show();
            adapter.bookmarks.remove(position);
            adapter.notifyItemRemoved(position);
            // Rebinds the rows that moved up so their listeners capture their new positions; after
            // removing position 2 of 5, the old rows 3 and 4 rebind as 2 and 3.
            adapter.notifyItemRangeChanged(position, adapter.bookmarks.size());
        } catch (Exception e) {
            Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
        }
    }
}
