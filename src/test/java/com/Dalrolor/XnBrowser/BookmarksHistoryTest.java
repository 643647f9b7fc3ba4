/*
 * Robolectric tests of the bookmarks and history screens. Each test seeds the Room database file
 * the screen reads, with main-thread queries allowed so inserts run inline. It then builds the
 * activity and lays out its RecyclerView to reach the bound rows. Clicks on titles, rows and close
 * buttons are checked against the WebViewActivity intent, toasts, the database and the screen's
 * list. The history test also runs the clear-history dialog, cancelling once and then confirming.
 */
package com.Dalrolor.XnBrowser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import app.ui.BookmarksAdapter.BookmarkViewHolder;
import app.ui.HistoryAdapter.HistoryViewHolder;
import bookmarks.BookmarkDao;
import bookmarks.BookmarkEntity;
import com.Dalrolor.XnBrowser.activity.BookmarksActivity;
import com.Dalrolor.XnBrowser.activity.HistoryActivity;
import com.Dalrolor.XnBrowser.activity.WebViewActivity;
import com.Dalrolor.XnBrowser.room.bookmark.BookmarksFire;
import com.Dalrolor.XnBrowser.room.history.HistoryFire;
import history.HistoryDao;
import history.HistoryEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 19 and 20: the bookmarks and history screens. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksHistoryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A measure and layout pass at a fixed 1080x1920 makes the RecyclerView bind its rows and pick
     * up adapter changes; without it, findViewHolderForAdapterPosition finds no holder.
     */
    private static RecyclerView.ViewHolder row(RecyclerView r, int pos) {
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        return r.findViewHolderForAdapterPosition(pos);
    }

    /**
     * Pops the next started intent and checks that it targets WebViewActivity with the given url
     * extra; each call uses up one intent.
     */
    private static void assertOpens(Activity a, String url) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(url, i.getStringExtra("url"));
    }

    @Test
    public void bookmarksListOpenAndDelete() {
        // Uses the same database name the screen opens, so the rows inserted here are the ones it
        // lists.
        BookmarkDao dao = Room.databaseBuilder(context, BookmarksFire.class, "bookmarkDB")
                .allowMainThreadQueries().build().bookmarkDao();
        dao.insert(new BookmarkEntity("Blank", "about:blank"));
        dao.insert(new BookmarkEntity("Example", "https://example.com/"));
        BookmarksActivity a = Robolectric.buildActivity(BookmarksActivity.class).setup().get();
        RecyclerView r = a.bookmarkRecycler;
        assertEquals("Blank", ((BookmarkViewHolder) row(r, 0)).title.getText().toString());
        // Row 0 shows the title Blank, while row 1 shows its URL in the title view, so the two
        // rows expect different fields.
        assertEquals("https://example.com/", ((BookmarkViewHolder) row(r, 1)).title.getText().toString());

        ((BookmarkViewHolder) row(r, 1)).title.performClick();
        assertOpens(a, "https://example.com/");

        ((BookmarkViewHolder) row(r, 0)).closeButton.performClick();
        assertEquals("Bookmark Deleted..", ShadowToast.getTextOfLatestToast());
        // Deleting row 0 removes Blank from the database and leaves the example row first.
        assertEquals("https://example.com/", dao.getAll().get(0).url);
        ((BookmarkViewHolder) row(r, 0)).closeButton.performClick();
        // The example row has moved up to position 0, so the second delete at the same position
        // removes it; the database and the activity's list both end empty.
        assertTrue(dao.getAll().isEmpty());
        assertTrue(a.bookmarkItems.isEmpty());
    }

    @Test
    public void historyListOpenDeleteAndClearAfterConfirm() {
        HistoryDao dao = Room.databaseBuilder(context, HistoryFire.class, "historyDB")
                .allowMainThreadQueries().build().historyDao();
        // Inserts Alpha, Beta and Gamma in that order, and the list shows them at positions 0 to
        // 2.
        for (String s : new String[] {"Alpha", "Beta", "Gamma"})
            dao.insert(new HistoryEntity(s, "https://" + s + ".example/", "1", "0"));
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView r = a.historyRecycler;
        HistoryViewHolder h = (HistoryViewHolder) row(r, 1);
        // The symbol view shows the title's first letter, B for Beta, next to its title and URL.
        assertEquals("Beta https://Beta.example/ B",
                h.title.getText() + " " + h.url.getText() + " " + h.symbol.getText());

        // A click on the whole row, not only on its title, opens the page.
        h.itemView.performClick();
        assertOpens(a, "https://Beta.example/");

        ((HistoryViewHolder) row(r, 0)).closeButton.performClick();
        assertEquals("History Deleted..", ShadowToast.getTextOfLatestToast());
        // Deleting position 0 removes Alpha, so Beta is first in the database and Gamma moves to
        // row 1.
        assertEquals(2, dao.getAll().size());
        assertEquals("Beta", dao.getAll().get(0).title);
        assertEquals("Gamma", ((HistoryViewHolder) row(r, 1)).title.getText().toString());

        View clear = a.findViewById(R.id.clear_history);
        clear.performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only cancels: the dialog closes and both rows remain.
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the dismissal and any posted callbacks before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(d.isShowing());
        assertEquals(2, dao.getAll().size());

        clear.performClick();
        d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The positive button, labelled Delete, clears every row, shows a toast, and leaves the
        // adapter with zero items.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Deleted...", ShadowToast.getTextOfLatestToast());
        assertTrue(dao.getAll().isEmpty());
        assertEquals(0, r.getAdapter().getItemCount());
    }
}
