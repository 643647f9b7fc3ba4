/*
 * Runs the in-app browser screen. onCreate reads the "url" extra, requests two remote ad values,
 * connects toolbar and popup-menu views to listener objects, and then passes the URL to
 * setupWebView, which configures the WebView and loads the page through loadUrlWithRid. The inner
 * WebClient keeps the progress bar, error panel and search field in step with each load, and
 * writes the finished page's title and URL into the tabs database under the stored "tabsId". The
 * public fields are the shared state that the external listener classes are handed through `this`.
 * On stop, every back/forward entry is written to history on its own thread.
 */
package com.Dalrolor.XnBrowser.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ServiceWorkerController;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Dalrolor.XnBrowser.MainActivity;
import com.Dalrolor.XnBrowser.R;
import com.Dalrolor.XnBrowser.extra.SwipeToRefresh;
import com.Dalrolor.XnBrowser.room.bookmark.BookmarksFire;
import com.Dalrolor.XnBrowser.room.history.HistoryFire;
import com.Dalrolor.XnBrowser.room.tabs.TabsFire;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import database.DatabaseRunnable;
import app.base.BaseActivity;
import app.data.RemoteValue;
import app.util.PrefsHelper;
import app.util.ThemeHelper;
import bookmarks.BookmarkDao;
import bookmarks.BookmarkEntity;
import history.HistoryDao;
import history.HistoryEntity;
import tabs.TabsDao;

import app.listeners.BookmarkAddListener;
import app.listeners.BookmarksNavListener;
import app.listeners.BookmarksTabsListener;
import app.listeners.DownloadsNavListener;
import app.listeners.HistorySettingsListener;
import app.listeners.MenuClickListener;
import app.listeners.SettingsNavListener;
import app.listeners.TabsAboutListener;
import app.listeners.TabsNavListener;
import app.listeners.TabsOpenListener;

import app.listener.BannerAdListener;
import app.listener.DownloadStartListener;
import app.listener.FavoriteErrorToast;
import app.listeners.DesktopModeCheckListener;
import app.listeners.ForwardClickListener;
import app.listener.HistoryMenuListener;
import app.listener.PageInterstitialListener;
import app.listener.OpenTabsListener;
import app.listener.RefreshListener;
import app.listener.ScrollVisibilityListener;
import app.listener.SearchEditorListener;
import app.listener.SettingsMenuListener;
import app.listener.ShareBackListener;
import app.listener.ShowMenuListener;
import app.listener.ServiceWorkerClientImpl;
import app.listener.ToggleReloadListener;
import app.listener.WebChromeClientImpl;

public class WebViewActivity extends BaseActivity {
    public static final String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    /**
     * Set by setupWebView after the search fallback is applied; the bookmark check in onCreate and
     * reloadPage both read it.
     */
    public String currentUrl;
    /**
     * Copied from currentUrl in setupWebView; reloadPage uses it unless it is the empty string.
     */
    public String lastUrl;
    public String currentTitle;
    public EditText searchField;
    public String startUrl;
    /**
     * Only ever set to true here, when a stored bookmark URL equals currentUrl at the end of
     * onCreate.
     */
    public boolean isBookmarked = false;
    public LinearLayout errorLayout;
    public ProgressBar progressBar;
    public Button errorReloadButton;
    public AdView adView;
    /**
     * When true, setupWebView appends userAgentSuffix to the default user agent; loadUrlWithRid
     * then runs applyDesktopMode, which sets its own user agent before the load.
     */
    public boolean desktopMode = true;
    public String pageTitle;
    public TextView errorMessage;
    public String userAgentSuffix = "SampleBrowser";
    public ImageView homeButton;
    public ImageView menuButton;
    public RelativeLayout tabsButton;
    public TextView tabsCountText;
    public PopupWindow menuPopup;
    /**
     * Must be non-null when a result with request code 200 arrives, since onActivityResult calls
     * it without a check.
     */
    public ValueCallback<Uri[]> fileChooserCallback;
    public WebView webView;
    public SwipeToRefresh swipeRefresh;
    /**
     * Source of the random bits for the "rid" parameter added by loadUrlWithRid.
     */
    public SecureRandom secureRandom = new SecureRandom();
    public InterstitialAd interstitialAd;
    /**
     * Starts true and is set true again by WebClient.onReceivedError.
     */
    public boolean hasLoadError = true;

    static {
        // URL-matching pattern; compiled but never stored
        Pattern.compile("(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)",
                Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL);
    }

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Both a missing extras bundle and a missing "url" string throw here, and either one lands
        // in the catch below.
        try {
            startUrl = Objects.requireNonNull(getIntent().getExtras().getString("url"));
        } catch (Exception e) {
            Toast.makeText(this, "Error in Url", Toast.LENGTH_SHORT).show();
            Intent homeIntent = new Intent(WebViewActivity.this, MainActivity.class);
            startActivity(homeIntent);
            finish();
            // Returning here skips all view and WebView setup, so no field below is initialized on
            // this path.
            return;
        }
        // Two remote values are read, one for the banner ad and one for the interstitial; each
        // result is handled by the listener given to read.
        RemoteValue.initialize(this);
        new RemoteValue("https://demo-db.example/fb2banner").read(new BannerAdListener(this));
        RemoteValue.initialize(this);
        new RemoteValue("https://demo-db.example/fb2int").read(new PageInterstitialListener(this));
        AudienceNetworkAds.initialize(this);
        searchField = findViewById(R.id.web_search);
        homeButton = findViewById(R.id.btn_web_home);
        swipeRefresh = findViewById(R.id.swipe_refresh);
        tabsCountText = findViewById(R.id.text_web_tabs);
        tabsButton = findViewById(R.id.btn_web_tabs);
        webView = findViewById(R.id.webView);
        errorLayout = findViewById(R.id.error_layout);
        errorMessage = findViewById(R.id.error_message);
        errorReloadButton = findViewById(R.id.error_reload);
        progressBar = findViewById(R.id.webView_loader);
        menuButton = findViewById(R.id.btn_web_menus);
        // Each listener receives this activity, and most also receive an int that selects its
        // behaviour; the WebView-related fields they use must be assigned first.
        errorReloadButton.setOnClickListener(new DownloadsNavListener(this, 1));
        homeButton.setOnClickListener(new SettingsNavListener(this, 1));
        searchField.setOnEditorActionListener(new SearchEditorListener(this));
        tabsButton.setOnClickListener(new OpenTabsListener(this));
        tabsCountText.setText(PrefsHelper.getString("tabsNumber", this));
        // An empty stored tab count sends the user back to MainActivity instead of loading
        // startUrl; setupWebView, which sets currentUrl, runs only in the other branch.
        if (PrefsHelper.getString("tabsNumber", this).isEmpty()) {
            Toast.makeText(WebViewActivity.this, "Unknown Url", Toast.LENGTH_SHORT).show();
            Intent homeIntent = new Intent(WebViewActivity.this, MainActivity.class);
            startActivity(homeIntent);
            finish();
        } else setupWebView(startUrl);
        View view = ((LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_sidebar, null);
        // The popup is focusable and outside-touchable, so a touch outside it dismisses it.
        menuPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        menuPopup.setOutsideTouchable(true);
        menuPopup.setFocusable(true);
        menuButton.setOnClickListener(new ShowMenuListener(this));
        ImageView backBtn = view.findViewById(R.id.pop_header_back);
        ImageView forwardBtn = view.findViewById(R.id.pop_header_forward);
        ImageView addFavBtn = view.findViewById(R.id.pop_header_addFav);
        ImageView refreshBtn = view.findViewById(R.id.pop_header_refresh);
        LinearLayout tab = view.findViewById(R.id.pop_menus_newTab);
        LinearLayout fav = view.findViewById(R.id.pop_menus_bookmarks);
        LinearLayout history = view.findViewById(R.id.pop_menus_history);
        LinearLayout dwns = view.findViewById(R.id.pop_menus_downloads);
        LinearLayout settings = view.findViewById(R.id.pop_menus_settings);
        LinearLayout share = view.findViewById(R.id.pop_menus_share);
        LinearLayout about = view.findViewById(R.id.pop_menus_about);
        RelativeLayout checkLayout = view.findViewById(R.id.pop_menus_desktop);
        CheckBox checkBox = view.findViewById(R.id.pop_menus_desktopCheck);
        backBtn.setOnClickListener(new ShareBackListener(this, 1));
        forwardBtn.setOnClickListener(new ForwardClickListener(this, 1));
        addFavBtn.setOnClickListener(new BookmarkAddListener(this, 1));
        refreshBtn.setOnClickListener(new MenuClickListener(this, 2));
        tab.setOnClickListener(new TabsOpenListener(this, 1));
        fav.setOnClickListener(new BookmarksTabsListener(this, 2));
        history.setOnClickListener(new TabsNavListener(this, 2));
        dwns.setOnClickListener(new BookmarksNavListener(this, 1));
        settings.setOnClickListener(new HistorySettingsListener(this, 1));
        share.setOnClickListener(new HistoryMenuListener(this, 1));
        about.setOnClickListener(new TabsAboutListener(this, 1));
        checkLayout.setOnClickListener(new SettingsMenuListener(this, 1));
        checkBox.setOnCheckedChangeListener(new DesktopModeCheckListener(this, checkBox));
        // The change listener is already attached, so restoring a stored true value fires
        // DesktopModeCheckListener once.
        checkBox.setChecked(PrefsHelper.getBoolean("isDesktopMode", this));
        checkLayout.setOnClickListener(new ToggleReloadListener(this, checkBox));
        androidx.room.RoomDatabase.Builder builder = androidx.room.Room.databaseBuilder(this, BookmarksFire.class, "bookmarkDB");
        // Room throws when queried on the main thread unless allowMainThreadQueries is set; the
        // database is closed straight after the single getAll read.
        builder.allowMainThreadQueries();
        BookmarksFire bookmarksDb = (BookmarksFire) builder.build();
        BookmarkDao bookmarkDao = bookmarksDb.bookmarkDao();
        List<BookmarkEntity> bookmarkEntities = bookmarkDao.getAll();
        bookmarksDb.close();
        // A linear scan over all bookmarks. A URL is compared only against currentUrl, which is
        // still null if setupWebView did not run.
        for (int i = 0; i < bookmarkEntities.size(); i++)
            if (Objects.equals(bookmarkEntities.get(i).url, currentUrl)) isBookmarked = true;
        // Any stored "checkMode" string containing the character 1 tints the home and menu icons.
        if (PrefsHelper.getString("checkMode", this).contains("1")) {
            ThemeHelper.tintIcon(homeButton, this);
            ThemeHelper.tintIcon(menuButton, this);
        }
    }

    @Override public final void onStop() {
        super.onStop();
        // copyBackForwardList gives a snapshot, so the loop is not affected by navigation that
        // happens while it runs.
        WebBackForwardList list = webView.copyBackForwardList();
        int listSize = list.getSize();
        for (int i = 0; i < listSize; i++) {
            WebHistoryItem item = list.getItemAtIndex(i);
            String pageUrl = item.getUrl();
            String pageTitle = item.getTitle();
            item.getFavicon();
            // The stamp is the day the activity stopped in yyyyMMdd form, not the day each page
            // was visited.
            String visitDate = new SimpleDateFormat("yyyyMMdd").format(Calendar.getInstance().getTime());
            // One thread per entry; each thread builds its own database handle in its constructor
            // on this thread before start.
            new HistorySaveThread(pageTitle, pageUrl, visitDate).start();
        }
    }

    // Appends a random "rid" query parameter, ahead of any fragment, before loading the page
    public final void loadUrlWithRid(String startUrl) {
        // 130 random bits printed in base 32 give at most 26 characters, so each load gets a
        // different URL.
        final String rndRid = "rid=" + (new BigInteger(130, secureRandom)).toString(32);
        final int hash = startUrl.contains("#") ? startUrl.indexOf('#') : startUrl.length();
        final String sep = startUrl.substring(0, hash).contains("?") ? "&" : "?";
        final String toUrl = startUrl.substring(0, hash) + sep + rndRid + startUrl.substring(hash);
        // Runs before loadUrl so that the user agent and viewport chosen from the stored desktop
        // preference apply to this request.
        applyDesktopMode();
        webView.loadUrl(toUrl);
    }

    public final void setupWebView(String urlString) {
        if (!urlString.contains("www.") && !urlString.contains("http://") && !urlString.contains("https://")) {
            String query = "https://www.google.com/search?q=";
            urlString = query + urlString;
        }
        currentUrl = urlString;
        if ((currentUrl != null) && (currentUrl.length() != 0)) {
            int start = currentUrl.indexOf("//");
            if (start == -1) start = 0;
            else start += 2;
            int end = currentUrl.indexOf('/', start);
            end = end >= 0 ? end : currentUrl.length();
            int port = currentUrl.indexOf(':', start);
            end = port > 0 && port < end ? port : end;
            Log.w("URL Host: ", currentUrl.substring(start, end));
            currentUrl.substring(start, end);
        }
        currentUrl.startsWith("file:///");
        lastUrl = currentUrl;
        // Service worker clients exist from API 24 onward, so older platforms skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            ServiceWorkerController.getInstance().setServiceWorkerClient(new ServiceWorkerClientImpl());
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
        webView.getViewTreeObserver().addOnScrollChangedListener(new ScrollVisibilityListener(this));
        WebSettings webSettings = webView.getSettings();
        if (desktopMode) {
            String newUserAgent = webSettings.getUserAgentString();
            if (desktopMode) newUserAgent += " " + userAgentSuffix;
            webSettings.setUserAgentString(newUserAgent);
        }
        // setSaveFormData is called again further down with true, and that later value is the one
        // that stays in effect.
        webSettings.setSaveFormData(false);
        webSettings.setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        // Pages loaded from file URLs cannot read other files or content from other origins
        // through scripts.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSaveFormData(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setBlockNetworkLoads(false);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setNeedInitialFocus(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webView.setDownloadListener(new DownloadStartListener(this));
        webView.setHapticFeedbackEnabled(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // HTTPS pages will not load HTTP sub-resources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new WebClient());
        Intent it = this.getIntent();
        Log.d("INTENT", it.toUri(0));
        // A "uri" extra, logged as coming from a notification, takes priority over currentUrl as
        // the first page to load.
        String su = it.getStringExtra("uri");
        if (su != null) Log.d("NOTIFICATION INTENT", su); else {
            su = currentUrl;
            Log.d("MAIN INTENT", su);
        }
        loadUrlWithRid(su);
        webView.setWebChromeClient(new WebChromeClientImpl(this));
        // When the intent also carries data, a second load starts right away and replaces the
        // first one in the WebView.
        if (getIntent().getData() != null) loadUrlWithRid(getIntent().getDataString());
        searchField.setText(currentUrl);
        webView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }

    /**
     * Keeps the UI in step with page loads and decides which URLs leave the WebView for other
     * apps.
     */
    public final class WebClient extends WebViewClient {
        @Override public final void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
            String title = webView.getTitle();
            String pageUrl = webView.getUrl();
            Context context = WebViewActivity.this;
            // Opens the tabs database on each finished page and closes it afterwards; main-thread
            // queries are allowed explicitly.
            androidx.room.RoomDatabase.Builder builder = androidx.room.Room.databaseBuilder(context, TabsFire.class, "tabs_db_by_dev");
            builder.allowMainThreadQueries();
            TabsFire db = (TabsFire) builder.build();
            TabsDao tabsDao = db.tabDao();
            try {
                // A missing or non-numeric "tabsId" (for example "") throws NumberFormatException,
                // which is swallowed, so no tab row is updated.
                tabsDao.update(title, pageUrl, Integer.parseInt(PrefsHelper.getString("tabsId", context)));
            } catch (Exception ignored) {
            }
            db.close();
            searchField.setText(url);
        }

        @Override public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }

        /**
         * Uses the older error callback signature; the int is the error code and str is the
         * description that is shown to the user after the fixed advice text.
         */
        @Override public final void onReceivedError(WebView webView, int i, String str, String url) {
            WebViewActivity.this.webView.setVisibility(View.GONE);
            WebViewActivity.this.errorLayout.setVisibility(View.VISIBLE);
            String message = "Error : Could not load your page \n\n-Try Refresh \n-Check Internet Connection\n-Check URL\n\n\n" + str;
            WebViewActivity.this.errorMessage.setText(message);
            WebViewActivity.this.hasLoadError = true;
        }

        @Override public final void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // The default WebViewClient behaviour is to cancel the load when an SSL error occurs.
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * URLs that URLUtil counts as network URLs stay in the WebView (return false). Any other
         * scheme goes to an ACTION_VIEW intent, and true is returned even when no app can handle
         * it, so the page stays where it is.
         */
        @Override @TargetApi(Build.VERSION_CODES.N) public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            if (URLUtil.isNetworkUrl(url)) return false;
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            } catch (ActivityNotFoundException ignored) {
                return true;
            }
        }

        /**
         * The WebView calls this string form on platforms that do not use the request-based
         * overload. Only the listed scheme prefixes go to other apps; any other URL falls through
         * to super and loads in the WebView.
         */
        @Override public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("whatsapp://")) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException ignored) {
                    // With no app installed for this scheme, the default handling decides instead
                    // of an intent.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
            if (url.startsWith("tel:")) {
                // ACTION_DIAL opens the dialer with the number filled in, without placing the
                // call.
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
            if (url.startsWith("sms:")) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
            if (url.startsWith("market://")) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
            if (url.startsWith("file://")) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
            if (url.startsWith("telnet://")) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
            if (url.startsWith("intent://")) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
            if (url.startsWith("app://")) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
            if (url.startsWith("buy://")) {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                startActivity(intent);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * The database handle is built in the constructor on the calling thread. The insert happens in
     * run on the worker thread, and the result is reported through runOnUiThread.
     */
    public final class BookmarkSaveThread extends Thread {
        public BookmarkDao bookmarkDao;
        public String bookmarkTitle, bookmarkUrl;
        public WebViewActivity activity = WebViewActivity.this;

        public BookmarkSaveThread(String title, String url) {
            androidx.room.RoomDatabase.Builder builder = androidx.room.Room.databaseBuilder(WebViewActivity.this, BookmarksFire.class, "bookmarkDB");
            builder.allowMainThreadQueries();
            this.bookmarkDao = ((BookmarksFire) builder.build()).bookmarkDao();
            bookmarkTitle = title;
            bookmarkUrl = url;
        }

        @Override public final void run() {
            super.run();
            try {
                bookmarkDao.insert(new BookmarkEntity(bookmarkTitle, bookmarkUrl));
                // On success a DatabaseRunnable is posted to the UI thread; any exception from the
                // insert is caught below and posts FavoriteErrorToast with that exception.
                WebViewActivity.this.runOnUiThread(new DatabaseRunnable(this, 2));
            } catch (Exception e) {
                WebViewActivity.this.runOnUiThread(new FavoriteErrorToast(this, e));
            }
        }
    }

    /**
     * Writes one history row off the main thread; exceptions from the insert are caught and
     * dropped.
     */
    public final class HistorySaveThread extends Thread {
        public HistoryDao historyDao;
        public String pageTitle, pageUrl, referrer, visitDate;

        public HistorySaveThread(String title, String url, String date) {
            androidx.room.RoomDatabase.Builder builder = androidx.room.Room.databaseBuilder(WebViewActivity.this, HistoryFire.class, "historyDB");
            builder.allowMainThreadQueries();
            this.historyDao = ((HistoryFire) builder.build()).historyDao();
            pageTitle = title;
            this.pageUrl = url;
            // The referrer is stored as the four-letter text "null", not as a null value.
            this.referrer = "null";
            this.visitDate = date;
        }

        @Override public final void run() {
            super.run();
            try {
                historyDao.insert(new HistoryEntity(this.pageTitle, this.pageUrl, this.referrer, this.visitDate));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Request code 200 carries the file-chooser result that goes back to fileChooserCallback.
     */
    @Override public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != 200) {
            Log.d("MainActivity", "Got activity result with unknown request code " + requestCode + " - " + intent.toString());
            return;
        }
        // Passing null tells the WebView the chooser was cancelled, which also happens when the
        // result has no data URI.
        if (resultCode == RESULT_CANCELED || intent.getData() == null) {
            fileChooserCallback.onReceiveValue(null);
            return;
        }
        // Only the single data URI is passed on; the array always has exactly one element.
        Uri[] urls = new Uri[]{intent.getData()};
        fileChooserCallback.onReceiveValue(urls);
    }

    /**
     * When an interstitial is loaded it is shown, and the back navigation below still runs in the
     * same press.
     */
    @Override public final void onBackPressed() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }

    @Override public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override public final void onDestroy() {
        // The banner ad is released before the activity is destroyed.
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    @Override public final void onPause() {
        super.onPause();
        // Passes the pause on to the WebView so its own processing pauses along with the activity.
        webView.onPause();
    }

    @Override public final void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);
        // Restores the WebView's back/forward history saved by onSaveInstanceState.
        webView.restoreState(inState);
    }

    @Override public final void onResume() {
        super.onResume();
        webView.onResume();
        // getColor(int) is available from API 23 onward; the recents entry gets the app name,
        // launcher icon and primaryDark colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(getString(R.string.app_name), bitmap, getColor(R.color.primaryDark));
            this.setTaskDescription(taskDescription);
        }
    }

    @Override public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the WebView's back/forward history so onRestoreInstanceState can rebuild it.
        webView.saveState(outState);
    }

    public final void dismissMenu() {
        WebViewActivity.this.menuPopup.dismiss();
    }

    public final void reloadPage() {
        // Prefers lastUrl unless it is the empty string; going through loadUrlWithRid means each
        // reload carries a new rid.
        String wantedURL = !lastUrl.equals("") ? lastUrl : currentUrl;
        loadUrlWithRid(wantedURL);
    }

    /**
     * Reads "isDesktopMode" again on every call, so a changed preference takes effect on the next
     * load.
     */
    public final void applyDesktopMode() {
        // Runs before the new load starts, so the field shows the URL of the page already loaded,
        // and on the first load WebView.getUrl() returns null.
        searchField.setText(webView.getUrl());
        WebView web = webView;
        boolean isDesktop = PrefsHelper.getBoolean("isDesktopMode", this);
        String uaString = webView.getSettings().getUserAgentString();
        if (isDesktop) {
            try {
                // A fixed desktop browser user agent string is used in place of the device
                // default.
                uaString = "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:40.0) Gecko/20100101 Firefox/40.1";
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // null restores the WebView's default user agent
            uaString = null;
        }
        web.getSettings().setUserAgentString(uaString);
        // Wide viewport and overview mode follow the desktop setting, overriding the true values
        // set in setupWebView.
        webView.getSettings().setUseWideViewPort(isDesktop);
        webView.getSettings().setLoadWithOverviewMode(isDesktop);
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setDisplayZoomControls(false);
    }
}
