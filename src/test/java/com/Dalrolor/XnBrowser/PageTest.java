/*
 * Drives the browser page activity under Robolectric, with the test calling the WebView's client
 * callbacks itself in place of a real engine. Each test opens the page through open(), which keeps
 * the ActivityController so a test can later move it through pause and stop. Pages are checked
 * through the shadow WebView's last loaded URL, the next started activity and the latest toast.
 * Room databases opened under the app's own names let tests read bookmarks, history and tabs that
 * the page writes. Writes made off the main thread are waited for with await().
 */
package com.Dalrolor.XnBrowser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.*;
import android.widget.*;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.room.*;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.util.PrefsHelper;
import com.Dalrolor.XnBrowser.activity.*;
import com.Dalrolor.XnBrowser.room.bookmark.BookmarksFire;
import com.Dalrolor.XnBrowser.room.history.HistoryFire;
import com.Dalrolor.XnBrowser.room.tabs.TabsFire;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;
import tabs.TabEntity;

/** Jobs 12 to 16: the page screen, with the test playing the WebView engine. */
@RunWith(RobolectricTestRunner.class)
public class PageTest {
    /**
     * User agent the page must set when desktop mode is on; with no stored isDesktopMode the first
     * test still expects it, so desktop mode is the default.
     */
    static final String DESKTOP_UA = "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:40.0) Gecko/20100101 Firefox/40.1";
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<WebViewActivity> controller;

    @Before
    public void reset() {
        // Each test starts with tabsNumber "1"; withoutUrlOrTabsItGoesHome shows that an empty
        // tabsNumber makes the page refuse to load.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        PrefsHelper.putString("1", "tabsNumber", context);
    }

    /**
     * Opens the database under the same name the app uses, so the test sees the rows the page
     * wrote; allowMainThreadQueries lets assertions query it directly from the test thread.
     */
    static <T extends RoomDatabase> T db(Class<T> type, String name) {
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), type, name).allowMainThreadQueries().build();
    }

    /**
     * Polls up to 500 times, sleeping 10 ms and then running queued main-looper tasks so callbacks
     * posted by background writes can land; after about 5 seconds the final assert fails if the
     * condition is still false.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * setup() runs create, start and resume; with a null url the intent carries no "url" extra at
     * all.
     */
    private WebViewActivity open(String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        if (url != null) intent.putExtra("url", url);
        controller = Robolectric.buildActivity(WebViewActivity.class, intent);
        return controller.setup().get();
    }

    /**
     * Returns the URL last passed to loadUrl as the shadow records it, or null if nothing was
     * loaded.
     */
    private static String loaded(WebViewActivity page) {
        return shadowOf(page.webView).getLastLoadedUrl();
    }

    private static void reloaded(WebViewActivity page, String before) {
        assertNotEquals(before, loaded(page));
        assertTrue(loaded(page).startsWith("https://example.com?rid="));
    }

    /**
     * Pops the next started activity from the shadow's queue; a NullPointerException here means
     * nothing was started.
     */
    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void loadsUrlOrSearchWithRidAndDesktopAgent() {
        WebViewActivity page = open("https://example.com/a?x=1");
        // With an existing query the rid is joined with "&" (x=1&rid=...), and its value uses only
        // the characters 0-9 and a-v.
        assertTrue(loaded(page), loaded(page).matches("https://example\\.com/a\\?x=1&rid=[0-9a-v]+"));
        assertEquals(DESKTOP_UA, page.webView.getSettings().getUserAgentString());
        assertEquals("1", page.<TextView>findViewById(R.id.text_web_tabs).getText().toString());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webView.getSettings().getMixedContentMode());

        // With desktop mode off, plain text such as "cats" becomes a Google search and the default
        // agent is kept.
        PrefsHelper.putBoolean(false, "isDesktopMode", context);
        page = open("cats");
        assertTrue(loaded(page), loaded(page).matches("https://www\\.google\\.com/search\\?q=cats&rid=[0-9a-v]+"));
        assertNotEquals(DESKTOP_UA, page.webView.getSettings().getUserAgentString());
    }

    @Test
    public void withoutUrlOrTabsItGoesHome() {
        controller = Robolectric.buildActivity(WebViewActivity.class, new Intent(context, WebViewActivity.class));
        // Only create() runs, because with no url extra the page gives up in onCreate: it shows a
        // toast, starts MainActivity and finishes.
        WebViewActivity page = controller.create().get();
        assertEquals("Error in Url", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next(page));
        assertTrue(page.isFinishing());

        // An extra under the key "uri" instead of "url" counts as no URL.
        Intent noUrl = new Intent(context, WebViewActivity.class).putExtra("uri", "https://example.com");
        page = Robolectric.buildActivity(WebViewActivity.class, noUrl).create().get();
        assertEquals(MainActivity.class.getName(), next(page));
        assertTrue(page.isFinishing());

        // Even with a valid URL, an empty tabsNumber gives "Unknown Url", a jump home, and no load
        // at all.
        PrefsHelper.putString("", "tabsNumber", context);
        page = open("https://example.com");
        assertEquals("Unknown Url", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next(page));
        assertNull(loaded(page));
    }

    @Test
    public void errorLayoutReloadsAndPullToRefreshReloads() {
        WebViewActivity page = open("https://example.com");
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        View error = page.findViewById(R.id.error_layout);
        assertEquals(View.GONE, error.getVisibility());
        // Plays the engine failing on DNS; the page must hide the WebView, show the error layout,
        // and end the message with the description.
        client.onReceivedError(page.webView, -2, "net::ERR_NAME_NOT_RESOLVED", loaded(page));
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(View.GONE, page.webView.getVisibility());
        assertTrue(page.<TextView>findViewById(R.id.error_message).getText().toString().endsWith("net::ERR_NAME_NOT_RESOLVED"));

        String before = loaded(page);
        page.findViewById(R.id.error_reload).performClick();
        reloaded(page, before);
        assertEquals(View.GONE, error.getVisibility());
        // onPageStarted must keep the error hidden and show the progress bar; onPageFinished hides
        // the bar again.
        client.onPageStarted(page.webView, loaded(page), null);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, page.webView.getVisibility());
        assertEquals(View.VISIBLE, page.progressBar.getVisibility());
        client.onPageFinished(page.webView, loaded(page));
        assertEquals(View.GONE, page.progressBar.getVisibility());

        before = loaded(page);
        SwipeRefreshLayout swipe = page.findViewById(R.id.swipe_refresh);
        swipe.setRefreshing(true);
        // There is no public getter for the refresh listener, so it is read from the private field
        // mListener; calling it acts as a pull-down, and the page must reload and clear the
        // spinner.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        reloaded(page, before);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void urlBarGoLoadsItsTextAndEmptySaysSo() {
        WebViewActivity page = open("https://example.com");
        TextView bar = page.findViewById(R.id.web_search);
        bar.setText("news today");
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Text with a space is sent to search as typed, with no encoding, as "news today".
        assertTrue(loaded(page).startsWith("https://www.google.com/search?q=news today&rid="));

        String before = loaded(page);
        bar.setText("");
        bar.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("Please Enter Url..", ShadowToast.getTextOfLatestToast());
        // Empty input only toasts; the last loaded URL stays the same.
        assertEquals(before, loaded(page));
    }

    @Test
    public void menuGoesBackForwardBookmarksRefreshesSharesAndTogglesDesktop() throws Exception {
        WebViewActivity page = open("https://example.com");
        ShadowWebView web = shadowOf(page.webView);
        page.findViewById(R.id.btn_web_menus).performClick();
        assertTrue(page.menuPopup.isShowing());
        View menu = page.menuPopup.getContentView();

        menu.findViewById(R.id.pop_header_back).performClick();
        // With no history, back and forward only toast, and choosing a row closes the popup.
        assertEquals("No More Back Pages", ShadowToast.getTextOfLatestToast());
        assertFalse(page.menuPopup.isShowing());
        menu.findViewById(R.id.pop_header_forward).performClick();
        assertEquals("No More Forward Pages", ShadowToast.getTextOfLatestToast());
        // The shadow's back and forward walk these pushed entries, so after two pushes the current
        // URL is b, back gives a and forward returns to b.
        web.pushEntryToHistory("https://a.example/");
        web.pushEntryToHistory("https://b.example/");
        menu.findViewById(R.id.pop_header_back).performClick();
        assertEquals("https://a.example/", page.webView.getUrl());
        menu.findViewById(R.id.pop_header_forward).performClick();
        assertEquals("https://b.example/", page.webView.getUrl());

        BookmarksFire marks = db(BookmarksFire.class, "bookmarkDB");
        menu.findViewById(R.id.pop_header_addFav).performClick();
        // The bookmark is written off the main thread, so the test waits for the page's
        // isBookmarked flag before checking the toast.
        await(() -> page.isBookmarked);
        assertEquals("Added to Bookmarks..", ShadowToast.getTextOfLatestToast());
        menu.findViewById(R.id.pop_header_addFav).performClick();
        // A second add for the same URL is refused, so exactly one row holds the current URL.
        assertEquals("Already Added Url", ShadowToast.getTextOfLatestToast());
        assertEquals(1, marks.bookmarkDao().getAll().size());
        assertEquals("https://b.example/", marks.bookmarkDao().getAll().get(0).url);

        menu.findViewById(R.id.pop_menus_share).performClick();
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text ends with the WebView's current URL, not the URL first loaded.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("URL : https://b.example/"));

        String before = loaded(page);
        // Refresh loads a new rid URL and also hides the error layout.
        menu.findViewById(R.id.pop_header_refresh).performClick();
        reloaded(page, before);
        assertEquals(View.GONE, page.findViewById(R.id.error_layout).getVisibility());

        CheckBox desktop = menu.findViewById(R.id.pop_menus_desktopCheck);
        // The checkbox starts checked because desktop mode is the default.
        assertTrue(desktop.isChecked());
        menu.findViewById(R.id.pop_menus_desktop).performClick();
        assertFalse(desktop.isChecked());
        assertFalse(PrefsHelper.getBoolean("isDesktopMode", context));
        assertNotEquals(DESKTOP_UA, page.webView.getSettings().getUserAgentString());
        // Toggling desktop mode stores the flag, swaps the user agent and asks the WebView to
        // reload once.
        assertEquals(1, web.getReloadInvocations());
        menu.findViewById(R.id.pop_menus_desktop).performClick();
        assertTrue(PrefsHelper.getBoolean("isDesktopMode", context));
        assertEquals(DESKTOP_UA, page.webView.getSettings().getUserAgentString());
    }

    @Test
    public void menuRowsAndButtonsOpenTheirScreens() {
        WebViewActivity page = open("https://example.com");
        View menu = page.menuPopup.getContentView();
        // rows and screens line up by index: each menu row must start the screen at the same
        // position.
        int[] rows = {R.id.pop_menus_newTab, R.id.pop_menus_bookmarks, R.id.pop_menus_history,
                R.id.pop_menus_downloads, R.id.pop_menus_settings, R.id.pop_menus_about};
        Class<?>[] screens = {TabsActivity.class, BookmarksActivity.class, HistoryActivity.class,
                DownloadsActivity.class, SettingsActivity.class, AboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            menu.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), next(page));
        }
        page.findViewById(R.id.btn_web_tabs).performClick();
        assertEquals(TabsActivity.class.getName(), next(page));
        page.findViewById(R.id.btn_web_home).performClick();
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home starts MainActivity with CLEAR_TOP and also finishes the page.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(page.isFinishing());
    }

    @Test
    public void leavingSavesHistoryAndAFinishedPageUpdatesTheTab() throws Exception {
        TabsFire tabs = db(TabsFire.class, "tabs_db_by_dev");
        tabs.tabDao().insert(new TabEntity("Home", "home"));
        // The page updates the tab whose id is stored under tabsId, so the new row's id is stored
        // there before opening.
        PrefsHelper.putString(String.valueOf(tabs.tabDao().getAll().get(0).id), "tabsId", context);
        WebViewActivity page = open("https://example.com");
        ShadowWebView web = shadowOf(page.webView);
        web.pushEntryToHistory("https://a.example/");
        web.pushEntryToHistory("https://b.example/");
        // A finished page writes its URL and the WebView title into that tab row and shows the URL
        // in the search field.
        web.getWebViewClient().onPageFinished(page.webView, "https://b.example/");
        TabEntity tab = tabs.tabDao().getAll().get(0);
        assertEquals("https://b.example/", tab.url);
        assertEquals(page.webView.getTitle(), tab.title);
        assertEquals("https://b.example/", page.searchField.getText().toString());

        // Leaving the page saves history in the background, one row for each entry in the
        // WebView's back/forward list, here a and b; comparing as a set ignores row order.
        controller.pause().stop();
        HistoryFire history = db(HistoryFire.class, "historyDB");
        await(() -> history.historyDao().getAll().size() == 2);
        Set<String> urls = new HashSet<>();
        history.historyDao().getAll().forEach(h -> urls.add(h.url));
        assertEquals(Set.of("https://a.example/", "https://b.example/"), urls);
    }

    /**
     * A dynamic proxy in which every method returns the parsed Uri, so only getUrl() may be called
     * on it; a method with another return type would fail with a ClassCastException.
     */
    private static WebResourceRequest request(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(PageTest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (p, m, a) -> Uri.parse(url));
    }

    @Test
    public void specialLinksStartOutsideApps() {
        WebViewActivity page = open("https://example.com");
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // Ordinary web links return false, so the WebView loads them itself, and no activity is
        // started.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, request("https://example.org/")));
        assertNull(shadowOf(page).getNextStartedActivity());
        // sms: links are handed to another app as ACTION_VIEW, and the page reports them as
        // handled.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, request("sms:123")));
        Intent out = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("sms:123", out.getDataString());

        // The older String overload is checked too: tel: opens the dialer with ACTION_DIAL, and
        // web links are still left to the WebView.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "tel:555"));
        out = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, out.getAction());
        assertEquals("tel:555", out.getDataString());
        assertFalse(client.shouldOverrideUrlLoading(page.webView, "https://example.org/"));
    }

    @Test
    public void fileChooserResultReachesThePage() {
        WebViewActivity page = open("https://example.com");
        WebChromeClient chrome = shadowOf(page.webView).getWebChromeClient();
        // Pass 0 returns RESULT_OK with a picked Uri; pass 1 cancels with no data. The callback
        // turns null into an empty array, so either null or an empty result leaves length 0.
        Uri[][] got = new Uri[2][];
        Uri picked = Uri.parse("content://media/picked/1");
        for (int i = 0; i < 2; i++) {
            final int n = i;
            ValueCallback<Uri[]> callback = v -> got[n] = v == null ? new Uri[0] : v;
            assertTrue(chrome.onShowFileChooser(page.webView, callback, new Params()));
            IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
            // The page must ask for the file with request code 200, or its result handler will not
            // match.
            assertEquals(200, asked.requestCode);
            shadowOf(page).receiveResult(asked.intent, n == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                    n == 0 ? new Intent().setData(picked) : null);
        }
        assertArrayEquals(new Uri[] {picked}, got[0]);
        assertEquals(0, got[1].length);
    }

    /**
     * FileChooserParams is abstract, so the test supplies one for a single file of any type that
     * builds an ACTION_GET_CONTENT intent.
     */
    static class Params extends WebChromeClient.FileChooserParams {
        public int getMode() { return MODE_OPEN; }
        public String[] getAcceptTypes() { return new String[] {"*/*"}; }
        public boolean isCaptureEnabled() { return false; }
        public CharSequence getTitle() { return null; }
        public String getFilenameHint() { return null; }
        public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"); }
    }
}
