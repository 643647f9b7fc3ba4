/*
 * Drives the tabs screen against the app's own Room tab database. A helper forces the RecyclerView
 * through layout so rows can be fetched and clicked. The tests cover the blank tab made for an
 * empty list, opening web and home tabs, and closing tabs. The shadow's started-activity queue,
 * toasts and stored prefs show where each tap leads.
 */
package com.Dalrolor.XnBrowser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.room.Room;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.TabsAdapter.TabsViewHolder;
import app.util.PrefsHelper;
import com.Dalrolor.XnBrowser.activity.TabsActivity;
import com.Dalrolor.XnBrowser.activity.WebViewActivity;
import com.Dalrolor.XnBrowser.room.tabs.TabsFire;
import tabs.TabEntity;
import tabs.TabsDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 18: the tabs screen. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Uses the same database name as the app, so rows inserted here are the ones the screen lists.
     */
    private final TabsDao dao = Room.databaseBuilder(context, TabsFire.class, "tabs_db_by_dev")
            .allowMainThreadQueries().build().tabDao();

    private TabsActivity start() {
        return Robolectric.buildActivity(TabsActivity.class).setup().get();
    }

    /**
     * Rows only exist after a layout pass, so the list is measured and laid out at a fixed
     * 1080x1920 first; the holder is null if that position has no bound view.
     */
    private TabsViewHolder row(TabsActivity a, int pos) {
        RecyclerView r = a.tabsRecycler;
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 1080, 1920);
        return (TabsViewHolder) r.findViewHolderForAdapterPosition(pos);
    }

    private String next(TabsActivity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Class name plus the "url" extra; a missing extra shows as "null".
        return i.getComponent().getClassName() + " " + i.getStringExtra("url");
    }

    @Test
    public void noTabsGivesOneBlankTabAndPlusAddsNoSecond() throws Exception {
        TabsActivity a = start();
        // The screen inserts the blank tab in the background, so this waits up to about 2 seconds
        // for the row, then runs queued main-looper tasks so the list shows it.
        for (int i = 0; i < 200 && dao.getAll().isEmpty(); i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
        String name = context.getString(R.string.app_name);
        assertEquals(1, a.tabItems.size());
        assertEquals(name, row(a, 0).titleView.getText().toString());
        // The blank tab is titled with the app name, its symbol is that name's first letter, and
        // it is stored with the url "home:".
        assertEquals(name.substring(0, 1), row(a, 0).symbolView.getText().toString());
        assertEquals("home:", dao.getAll().get(0).url);

        a.addButton.performClick();
        assertEquals("Empty Tab Already Available", ShadowToast.getTextOfLatestToast());
        // Gives any stray background insert time to finish before checking that still only one row
        // exists.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dao.getAll().size());
    }

    @Test
    public void tappingOpensTheTabAndStoresIt() {
        dao.insert(new TabEntity("Example", "https://example.com/"));
        dao.insert(new TabEntity("Start", "home:"));
        int homeId = dao.getAll().get(1).id;
        TabsActivity a = start();
        // A web tab's row title shows its URL, not its stored title.
        assertEquals("https://example.com/", row(a, 0).titleView.getText().toString());

        row(a, 0).titleView.performClick();
        assertEquals(WebViewActivity.class.getName() + " https://example.com/", next(a));
        assertFalse(a.isFinishing());
        // Opening a web tab keeps this screen open and stores the 1-based position as tabsNumber.
        assertEquals("1", PrefsHelper.getString("tabsNumber", context));

        row(a, 1).titleView.performClick();
        // A home tab opens MainActivity with no url, finishes this screen, and stores both its
        // position, "2", and its row id.
        assertEquals(MainActivity.class.getName() + " null", next(a));
        assertTrue(a.isFinishing());
        assertEquals("2", PrefsHelper.getString("tabsNumber", context));
        assertEquals(String.valueOf(homeId), PrefsHelper.getString("tabsId", context));
    }

    @Test
    public void closeDeletesAndTheLastGoesHomeAndBackLeaves() {
        dao.insert(new TabEntity("A", "https://a.example/"));
        dao.insert(new TabEntity("B", "https://b.example/"));
        TabsActivity a = start();
        row(a, 0).closeView.performClick();
        assertEquals("Deleted..", ShadowToast.getTextOfLatestToast());
        assertEquals("https://b.example/", dao.getAll().get(0).url);
        assertEquals(1, dao.getAll().size());
        assertFalse(a.isFinishing());

        // Closing the only remaining tab empties the table, goes home with CLEAR_TOP and finishes.
        row(a, 0).closeView.performClick();
        assertTrue(dao.getAll().isEmpty());
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(a.isFinishing());

        TabsActivity b = start();
        b.backButton.performClick();
        assertTrue(b.isFinishing());
    }
}
