/*
 * Lists saved bookmarks by copying every row of the Room database "bookmarkDB" into Bookmark
 * objects shown through BookmarksAdapter. The load runs in onCreate and again in onRestart, so
 * returning from another screen shows rows added or removed meanwhile. Each load opens the
 * database, reads every row and closes it again, all on the main thread.
 */
package com.Dalrolor.XnBrowser.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import bookmarks.BookmarkEntity;
import app.util.ThemeHelper;
import model.Bookmark;
import app.ui.BookmarksAdapter;

import com.Dalrolor.XnBrowser.R;
import com.Dalrolor.XnBrowser.room.bookmark.BookmarksFire;

import java.util.ArrayList;
import java.util.List;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public class BookmarksActivity extends BaseActivity {

    public RecyclerView bookmarkRecycler;
    public BookmarksAdapter bookmarkAdapter;
    public List<Bookmark> bookmarkItems = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarks);

        bookmarkRecycler = findViewById(R.id.recycler_bookmarks);

        loadBookmarks();
        ThemeHelper.trackScreen("My Bookmarks", this);
    }

    /**
     * Each call builds a new adapter over the same bookmarkItems list and empties that list before
     * filling it. That way a reload never shows the same row twice.
     */
    public final void loadBookmarks(){
        bookmarkAdapter = new BookmarksAdapter(bookmarkItems, this);
        bookmarkRecycler.setAdapter(bookmarkAdapter);
        bookmarkItems.clear();
        bookmarkAdapter.notifyDataSetChanged();

        // The raw Builder type is why build() needs the cast to BookmarksFire below.
        RoomDatabase.Builder builder = Room.databaseBuilder(this, BookmarksFire.class, "bookmarkDB");
        // lets the database be queried on the main thread
        builder.allowMainThreadQueries();
        BookmarksFire db = (BookmarksFire) builder.build();
        List<BookmarkEntity> tabs = db.bookmarkDao().getAll();
        db.close();

        for (int i = 0; i < tabs.size(); i++) {
            String title = tabs.get(i).title;
            String url = tabs.get(i).url;

            // Because the list was cleared first, index i of bookmarkItems matches index i of the
            // query result, which the log lines below rely on.
            bookmarkItems.add(new Bookmark(tabs.get(i).id, title, url));
            bookmarkAdapter.notifyDataSetChanged();

            Log.d("ddddddddddddd", "loadTabs: " + bookmarkItems.get(i).title);
            Log.d("ddddddddddddd", "loadTabs: " + bookmarkItems.get(i).url);
        }

        if(bookmarkItems.isEmpty()){

        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.no_anim, R.anim.layout);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        loadBookmarks();
    }
}
