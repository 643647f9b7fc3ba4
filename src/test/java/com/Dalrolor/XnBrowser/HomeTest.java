/*
 * Robolectric tests of MainActivity's home screen, driven through the fields it exposes. The grid
 * holds built-in sites, then saved Room links, then an Add tile. Tests cover the add dialog,
 * long-press deletion, the search field's GO action, the sidebar popup's rows and desktop
 * checkbox, a VIEW intent from another app, and pressing back twice to exit. Before each test the
 * night mode is reset and storage is granted, and the DAO opens the same quickDB the screen reads.
 * Results are read from started intents, toasts, dialogs and preferences.
 */
package com.Dalrolor.XnBrowser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import app.util.PrefsHelper;
import com.Dalrolor.XnBrowser.activity.*;
import com.Dalrolor.XnBrowser.room.quick.QuickFire;
import data.QuickDao;
import data.QuickEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 to 9: the home screen, used through the views MainActivity installs. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Opens the database name the home grid reads, so links inserted here appear as tiles.
     */
    private final QuickDao dao = Room.databaseBuilder(context, QuickFire.class, "quickDB")
            .allowMainThreadQueries().build().quickDao();

    @Before
    public void followSystem() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The grid's tile at pos (negative: from the end), scrolled into view. */
    private static View tile(MainActivity a, int pos) {
        RecyclerView rv = a.favRecycler;
        // Negative positions count from the end: with 10 tiles, -1 is the Add tile at 9 and -2 the
        // tile just before it at 8.
        if (pos < 0) pos += rv.getAdapter().getItemCount();
        // Scrolls first so that the tile at pos is bound; the 800x800 measure and layout pass then
        // creates its view holder.
        rv.scrollToPosition(pos);
        int spec = View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY);
        rv.measure(spec, spec);
        rv.layout(0, 0, 800, 800);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Title, then the icon's drawable id, or the letter shown instead. */
    private static String show(View t) {
        ImageView icon = t.findViewById(R.id.item_fav_icon);
        TextView letter = t.findViewById(R.id.item_fav_symbol);
        // A visible icon gives its resource id, and otherwise the letter view's text is used, for
        // example "zed/z" for a saved link with no icon.
        return ((TextView) t.findViewById(R.id.item_fav_title)).getText() + "/" + (icon.getVisibility() == View.VISIBLE
                ? shadowOf(icon.getDrawable()).getCreatedFromResId() : letter.getText());
    }

    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // The short class name is relative to the package, such as ".activity.WebViewActivity",
        // followed by the url extra, or "null" when it is missing.
        return i.getComponent().getShortClassName() + " " + i.getStringExtra("url");
    }

    @Test
    public void gridHasBuiltInsThenSavedLinksThenAddAndTheTabCount() {
        dao.insert(new QuickEntity("zed", "https://zed.example", "created", "created"));
        // firstRun false and tabsNumber "3" are stored before the build, so the tab counter shows
        // 3.
        PrefsHelper.putBoolean(false, "firstRun", context);
        PrefsHelper.putString("3", "tabsNumber", context);
        MainActivity a = home();
        // Built-ins come first, with Google at 0, and saved links sit just before Add; a saved
        // link shows its title's first letter instead of an icon.
        assertEquals("Google/" + R.drawable.ic_google, show(tile(a, 0)));
        assertEquals("zed/z", show(tile(a, -2)));
        assertEquals("Add/" + R.drawable.ic_add, show(tile(a, -1)));
        assertEquals("3", a.tabsText.getText().toString());
    }

    @Test
    public void tappingATileOpensItsPage() {
        MainActivity a = home();
        tile(a, 2).performClick();
        // A tile opens WebViewActivity with its URL in the url extra.
        assertEquals(".activity.WebViewActivity https://www.bing.com", next(a));
    }

    @Test
    public void addTileDialogSavesALinkAndNeedsBothFields() throws Exception {
        MainActivity a = home();
        int n = a.sites.size();
        tile(a, -1).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        View ok = d.findViewById(R.id.dialog_quickOk);
        // OK with both fields empty only shows a toast and keeps the dialog open.
        ok.performClick();
        assertEquals("Enter Title and URL", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.dialog_quickTitle)).setText("Zed");
        ((EditText) d.findViewById(R.id.dialog_quickUrl)).setText("https://zed.example");
        ok.performClick();
        assertFalse(d.isShowing());
        // The new tile arrives asynchronously, so the loop polls for up to 5 seconds, idling the
        // looper every 20 ms so posted updates land, until sites grows.
        for (long end = System.currentTimeMillis() + 5000; a.sites.size() == n && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The new link lands just before Add and shows its first letter, Z.
        assertEquals("Zed/Z", show(tile(a, -2)));
        tile(a, -2).performClick();
        assertEquals(".activity.WebViewActivity https://zed.example", next(a));
    }

    @Test
    public void longPressDeletesASavedLinkButNotABuiltIn() {
        dao.insert(new QuickEntity("zed", "https://zed.example", "created", "created"));
        MainActivity a = home();
        // Keeps whatever dialog is latest after setup, possibly none, so the long press on a
        // built-in can be shown to open no new dialog.
        Dialog rate = ShadowDialog.getLatestDialog();
        tile(a, 0).performLongClick();
        assertEquals("Not Deletable..", ShadowToast.getTextOfLatestToast());
        assertSame(rate, ShadowDialog.getLatestDialog());
        tile(a, -2).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirm dialog's positive button, idling lets the removal and its toast
        // complete.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Deleted..", ShadowToast.getTextOfLatestToast());
        // With the only saved link gone, the tile before Add is the last built-in, Weight-Loss,
        // and the table is empty.
        assertEquals("Weight-Loss/" + R.drawable.ic_weightloss, show(tile(a, -2)));
        assertTrue(dao.getAll().isEmpty());
    }

    @Test
    public void goOpensTheTypedTextAndEmptySaysSo() {
        MainActivity a = home();
        // GO on an empty field only shows a toast and starts nothing; non-empty text, even a plain
        // word, is passed unchanged as the url.
        a.searchField.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("Please Enter Url..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.searchField.setText("cats");
        a.searchField.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(".activity.WebViewActivity cats", next(a));
    }

    @Test
    public void sidebarRowsOpenScreensOrAskForAPageAndDesktopIsStored() {
        MainActivity a = home();
        a.menuButton.performClick();
        assertTrue(a.sidebarPopup.isShowing());
        View pop = a.sidebarPopup.getContentView();
        int[] rows = {R.id.pop_menus_newTab, R.id.pop_menus_bookmarks, R.id.pop_menus_history,
                R.id.pop_menus_downloads, R.id.pop_menus_settings, R.id.pop_menus_about};
        Class<?>[] screens = {TabsActivity.class, BookmarksActivity.class, HistoryActivity.class,
                DownloadsActivity.class, SettingsActivity.class, AboutActivity.class};
        // Each sidebar row starts its own screen; each intent is used up per row, so the next
        // check sees the next intent.
        for (int i = 0; i < rows.length; i++) {
            pop.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        assertFalse(a.sidebarPopup.isShowing());
        // The page-only actions need an open page, so here each shows the same warning; toasts are
        // reset between clicks so a stale one can't pass.
        for (int id : new int[] {R.id.pop_header_back, R.id.pop_header_forward, R.id.pop_header_addFav, R.id.pop_header_refresh}) {
            ShadowToast.reset();
            pop.findViewById(id).performClick();
            assertEquals("Please Open Web Page..", ShadowToast.getTextOfLatestToast());
        }
        View desktop = pop.findViewById(R.id.pop_menus_desktop);
        assertFalse(PrefsHelper.getBoolean("isDesktopMode", context));
        // The desktop row flips isDesktopMode from false to true in preferences.
        desktop.performClick();
        assertTrue(PrefsHelper.getBoolean("isDesktopMode", context));
        a.tabsButton.performClick();
        // The tabs button starts TabsActivity with no url extra, hence "null".
        assertEquals(".activity.TabsActivity null", next(a));
        // A new home reads the stored flag back, so its checkbox starts checked and the preference
        // stays true.
        CheckBox again = home().sidebarPopup.getContentView().findViewById(R.id.pop_menus_desktopCheck);
        assertTrue(again.isChecked());
        assertTrue(PrefsHelper.getBoolean("isDesktopMode", context));
    }

    @Test
    public void viewIntentFromAnotherAppOpensThePage() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://kotlinlang.org/docs/"))
                .setPackage(context.getPackageName());
        // Resolves which activity the manifest gives this VIEW intent within the app's own
        // package, so the test follows the real intent filter instead of naming a class.
        String target = context.getPackageManager().resolveActivity(view, 0).activityInfo.name;
        Activity a = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), view).setup().get();
        assertEquals(".activity.WebViewActivity https://kotlinlang.org/docs/", next(a));
    }

    @Test
    public void secondBackWithinTwoSecondsCloses() throws Exception {
        MainActivity a = home();
        a.onBackPressed();
        assertEquals("Tap Back button again to exit", ShadowToast.getTextOfLatestToast());
        // Waits up to 5 seconds for backPressedOnce to clear by itself after the first press.
        for (long end = System.currentTimeMillis() + 5000; a.backPressedOnce && System.currentTimeMillis() < end; )
            Thread.sleep(50);
        // After the flag clears, one press only warns again, and the immediate second press
        // finishes.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
