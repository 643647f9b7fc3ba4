/*
 * Hosts the browser's home screen: it reads ad settings from remote values, builds a sidebar popup
 * whose entries each get a listener object holding this activity, and fills a grid of quick-access
 * sites. reloadSites rebuilds that grid from a fixed built-in list, then the rows of the "quickDB"
 * Room database, then a trailing "Add" entry; SaveSiteThread inserts a row off the UI thread and
 * then calls reloadSites back on it. An incoming view intent with a web address opens
 * WebViewActivity, and the launchedWebView flag set there makes onRestart clear the search field.
 * Tab count, tab id and desktop mode live in PrefsHelper preferences.
 */
package com.Dalrolor.XnBrowser;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.data.RemoteValue;
import app.listeners.AboutDialogListener;
import app.listeners.BannerAdCallback;
import app.listeners.BookmarkAddListener;
import app.listeners.BookmarksNavListener;
import app.listeners.BookmarksTabsListener;
import app.listeners.CheckBoxToggleListener;
import app.listeners.DesktopModeCheckListener;
import app.listeners.DownloadsNavListener;
import app.listeners.HistorySettingsListener;
import app.listeners.InterstitialAdLoadCallback;
import app.listeners.MainActivityHolder;
import app.listeners.MenuClickListener;
import app.listeners.PopupPolicyListener;
import app.listeners.SettingsNavListener;
import app.listeners.TabsAboutListener;
import app.listeners.TabsNavListener;
import app.listeners.TabsOpenListener;
import app.listeners.UrlEditorActionListener;
import app.ui.QuickAccessAdapter;

import app.base.BaseActivity;

import app.util.PrefsHelper;
import app.util.ThemeHelper;

import com.Dalrolor.XnBrowser.activity.WebViewActivity;
import com.Dalrolor.XnBrowser.room.quick.QuickFire;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;

import hotchemi.android.rate.AppRate;

import data.QuickDao;
import data.QuickEntity;

import model.QuickItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity {

    /**
     * Id given to every built-in quick item and to the trailing "Add" item; entries read from the
     * database carry their stored ids instead.
     */
    public static final int DEFAULT_ZERO = 0;
    // Popup variables
    public PopupWindow sidebarPopup;
    // Search field
    public EditText searchField;
    /**
     * In this class homeButton is only looked up and tinted, while menuButton opens the sidebar
     * popup through PopupPolicyListener.
     */
    public ImageView homeButton, menuButton;
    /**
     * Shows the "tabsNumber" preference, which is "1" right after first-run seeding.
     */
    public TextView tabsText;
    public RelativeLayout tabsButton;
    // Favs initiation
    public RecyclerView favRecycler;
    /**
     * Replaced by a new adapter on each reloadSites call, always over the same sites list.
     */
    public QuickAccessAdapter siteAdapter;
    // Exit on Double Tap variable
    public boolean backPressedOnce = false;
    /**
     * Cleared and refilled in place by reloadSites; the adapter holds this same list object, so
     * changes appear once notifyDataSetChanged is called.
     */
    public List<QuickItem> sites = new ArrayList<>();
    public String bannerId, interstitialId;
    /**
     * Set when a view intent opened WebViewActivity; onRestart reads it to clear the search field
     * once and then resets it.
     */
    public boolean launchedWebView = false;
    public String logTag = "checkMainActivity";
    /**
     * Not assigned in this class; onDestroy releases it only when something has set it.
     */
    public com.facebook.ads.AdView adView;
    /**
     * Shown on a view intent and on each restart, but only when it reports a loaded ad.
     */
    public InterstitialAd interstitialAd;


    /**
     * Order matters here: favRecycler must be found before dispatchIntent and reloadSites run,
     * because reloadSites binds its adapter to it, and the sidebar views must be looked up in
     * popupView, since they live in the inflated pop_sidebar layout and not in activity_main.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Fetch the remote banner and interstitial settings
        RemoteValue.initialize(this);
        new RemoteValue("https://app-config.example/fb1banner").read(new BannerAdCallback(this));
        RemoteValue.initialize(this);
        new RemoteValue("https://app-config.example/fb1int").read(new InterstitialAdLoadCallback(this));

        //sdk initialize
        AudienceNetworkAds.initialize(MainActivity.this);
        //Rate Dialog
        AppRate.with(this).setInstallDays(0).setLaunchTimes(3).setRemindInterval(2).monitor();
        // With install days 0 and launch times 3, the rate prompt can appear from the third
        // counted launch with no waiting period; after "remind later" it waits the 2-day interval.
        AppRate.showRateDialogIfMeetsConditions(this);
        favRecycler = findViewById(R.id.recycler_fav);
        // Handled before the rest of the screen is built; a view intent with a web address starts
        // WebViewActivity at once while this activity keeps setting up behind it.
        dispatchIntent(getIntent());
        // Only used for the storage permission check at the end of onCreate.
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        AudienceNetworkAds.initialize(this);
        //find view by ids

        searchField = findViewById(R.id.main_search);
        homeButton = findViewById(R.id.btn_main_home);
        tabsText = findViewById(R.id.text_main_tabs);
        tabsButton = findViewById(R.id.btn_main_tabs);
        menuButton = findViewById(R.id.btn_main_menus);
        // Needs favRecycler from above; it also opens and closes the database on this UI thread.
        reloadSites();
        // Set sidebar popup layout
        LayoutInflater  inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout params are dropped and the popup's own
        // WRAP_CONTENT size applies.
        View popupView = inflater.inflate(R.layout.pop_sidebar, null);

        int popwidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        int popheight = ViewGroup.LayoutParams.WRAP_CONTENT;
        // A focusable popup takes key events, so the back key dismisses it instead of reaching
        // onBackPressed.
        boolean focusable = true;

        // Initiates popup
        sidebarPopup = new PopupWindow(popupView, popwidth, popheight, focusable);

        // Closes popup window when clicking outside of it
        sidebarPopup.setOutsideTouchable(true);
        sidebarPopup.setFocusable(true);

        // Sets OnClickListener to menu button
        menuButton.setOnClickListener(new PopupPolicyListener(this, 0));



        // Every listener below receives this activity and the int 0; what each entry does is
        // decided by the listener class attached to it, not by the view id's name.
        ImageView btn_header_back;
        ImageView btn_header_forward;
        ImageView btn_header_addFav;
        ImageView btn_header_refresh;

        LinearLayout btn_menu_bookmarks;
        LinearLayout btn_menu_newTab;
        LinearLayout btn_menu_history;
        LinearLayout btn_menu_downloads;
        LinearLayout btn_menu_settings;
        LinearLayout btn_menu_share;
        LinearLayout btn_menu_about;

        btn_header_back = popupView.findViewById(R.id.pop_header_back);
        btn_header_forward = popupView.findViewById(R.id.pop_header_forward);
        btn_header_addFav = popupView.findViewById(R.id.pop_header_addFav);
        btn_header_refresh = popupView.findViewById(R.id.pop_header_refresh);

        btn_menu_newTab = popupView.findViewById(R.id.pop_menus_newTab);
        btn_menu_bookmarks = popupView.findViewById(R.id.pop_menus_bookmarks);
        btn_menu_history = popupView.findViewById(R.id.pop_menus_history);
        btn_menu_downloads = popupView.findViewById(R.id.pop_menus_downloads);
        btn_menu_settings = popupView.findViewById(R.id.pop_menus_settings);
        btn_menu_share = popupView.findViewById(R.id.pop_menus_share);
        // The share entry is hidden and gets no listener.
        btn_menu_share.setVisibility(View.GONE);
        btn_menu_about = popupView.findViewById(R.id.pop_menus_about);

        btn_header_back.setOnClickListener(new BookmarkAddListener(this, 0));
        btn_header_forward.setOnClickListener(new MenuClickListener(this, 0));
        btn_header_addFav.setOnClickListener(new TabsOpenListener(this, 0));
        btn_header_refresh.setOnClickListener(new BookmarksTabsListener(this, 0));

        btn_menu_newTab.setOnClickListener(new TabsNavListener(this, 0));
        btn_menu_bookmarks.setOnClickListener(new BookmarksNavListener(this, 0));
        btn_menu_history.setOnClickListener(new HistorySettingsListener(this, 0));
        btn_menu_downloads.setOnClickListener(new DownloadsNavListener(this, 0));
        btn_menu_settings.setOnClickListener(new SettingsNavListener(this, 0));

        btn_menu_about.setOnClickListener(new AboutDialogListener(this, 0));

        final RelativeLayout pop_menu_desktop;
        final CheckBox check_boxDesktop;

        pop_menu_desktop = popupView.findViewById(R.id.pop_menus_desktop);
        check_boxDesktop = popupView.findViewById(R.id.pop_menus_desktopCheck);

        check_boxDesktop.setOnCheckedChangeListener(new DesktopModeCheckListener(this, check_boxDesktop));

        // The row and its box share one CheckBox instance, so both listeners act on the same
        // checked state.
        pop_menu_desktop.setOnClickListener(new CheckBoxToggleListener(this, check_boxDesktop));

        // Set up onEditorActionListener to get input when pressed enter
        searchField.setOnEditorActionListener(new UrlEditorActionListener(this));
        // Seeds the tab count and tab id with "1" and desktop mode off, and then clears the flag,
        // so the seeding happens once.
        if (PrefsHelper.getBoolean("firstRun", this)) {
            PrefsHelper.putString("1", "tabsNumber", this);
            PrefsHelper.putString("1", "tabsId", this);
            PrefsHelper.putBoolean(false, "isDesktopMode", this);
            PrefsHelper.putBoolean(false, "firstRun", this);
        }
        // Runs after the first-run seeding, so on the first launch the box starts unchecked from
        // the seeded false.
        check_boxDesktop.setChecked(PrefsHelper.getBoolean("isDesktopMode", this));

        tabsButton.setOnClickListener(new TabsAboutListener(this, 0));

        tabsText.setText(PrefsHelper.getString("tabsNumber", this));

        // Tint the two icons when checkMode is "1"
        if (PrefsHelper.getString("checkMode", this).contains("1")) {
            // checkMode is written by ModeCheck.applyNightModeAndStart as "1" when it chose night
            // mode, so these two icons are tinted only in that mode.
            ThemeHelper.tintIcon(homeButton, this);
            ThemeHelper.tintIcon(menuButton, this);
        }
        //Check Read Write permissions for Android 6.0 and above
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            // checkPermission appends each permission that is not yet granted to this list; the
            // request below is driven by its size.
            ArrayList<String> permissionsList = new ArrayList<>();
            final List<String> permissionsNeeded = new ArrayList<>();
            if (!checkPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                permissionsNeeded.add("Write Storage");
            if (!checkPermission(permissionsList, Manifest.permission.READ_EXTERNAL_STORAGE))
                permissionsNeeded.add("Read Storage");

            // If either storage permission is missing, all missing ones are asked for in one
            // request with code 124; with both granted, nothing is requested.
            if (permissionsList.size() > 0) {
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                        124);
                return;
            }
        }
    }

    /**
     * Picks a branch by the intent's action. Each handling branch sets the activity's own intent
     * action to "", so a later pass over that intent lands in the first branch and only logs. The
     * branches read getIntent() rather than the argument; for the one call shown, from onCreate,
     * both are the same object.
     */
    private void dispatchIntent(Intent intent) {
        String action = intent.getAction();

        String query = intent.getStringExtra(Intent.EXTRA_CONTENT_QUERY);
        // Only matters together with ACTION_SEND in the third branch.
        boolean hasQuery = null != query;

        if ("".equals(action)) {
            Log.i(logTag, "resumed Big browser");
        } else if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_PROCESS_TEXT)) {
            CharSequence chars = getIntent().
                    getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
            getIntent().setAction("");
        } else if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_WEB_SEARCH) || hasQuery && Intent.ACTION_SEND.equals(action)) {
            getIntent().setAction("");
        } else if (Intent.ACTION_VIEW.equals(action)) {
            Uri data = getIntent().getData();
            // A view intent without data throws NullPointerException here, before the action is
            // cleared.
            String url = Objects.requireNonNull(data).toString();
            getIntent().setAction("");
            // The null check keeps this step from failing when no interstitial has been created
            // yet.
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }
            if (url.contains("www.") || url.contains("http://") || url.contains("https://")) {
                launchWebView(url);
                launchedWebView = true;
            }
        }
        // Runs for every branch; the logged query is "null" when the extra is absent.
        Log.d(logTag, "dispatchIntent: " + query);
    }

    //Reload sites method in home page.
    public final void reloadSites() {
        // A fresh adapter is bound before the list is cleared, so the grid first shows the empty
        // list and then the refilled one.
        siteAdapter = new QuickAccessAdapter(sites, new MainActivityHolder(this), this);
        favRecycler.setAdapter(siteAdapter);

        // Clearing first keeps entries from piling up across calls: each call yields the built-in
        // sites, then every database row in the order getAll returns them, then the "Add" item.
        sites.clear();
        siteAdapter.notifyDataSetChanged();
        // built-in list of sites
        sites.add(new QuickItem(DEFAULT_ZERO, "Google", "https://www.google.com/", "", "ics_google"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Yahoo", "https://www.yahoo.com/in", "", "ics_yahoo"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Bing", "https://www.bing.com", "", "ics_bing"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Yandex", "https://www.yandex.com", "", "ics_yandex"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Duck Duck Go", "https://www.duckduckgo.com", "", "ics_duckduckgo"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Twitter", "https://mobile.twitter.com", "", "ics_twitter"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Reddit", "https://www.reddit.com", "", "ics_reddit"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Linkedin", "https://www.linkedin.com", "", "ics_linkedin"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Pinterest", "https://www.pinterest.com", "", "ics_pinterest"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Chat GPT", "https://chat.openai.com", "", "ics_chat_gpt"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Badoo", "https://www.badoo.com", "", "ics_badoo"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Share Chate", "https://www.sharechat.com", "", "ics_sharechat"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Daiymotion", "https://www.dailymotion.com/in", "", "ics_dailymotion"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Moj", "https://mojapp.in", "", "ics_moj"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Amazon", "https://www.amazon.com", "", "ics_amazon"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Flipkart", "https://www.flipkart.com", "", "ics_flipkart"));
        sites.add(new QuickItem(DEFAULT_ZERO, "E Bay", "https://www.ebay.com", "", "ics_ebay"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Myntra", "https://www.myntra.com", "", "ics_myntra"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Meesho", "https://www.meesho.com", "", "ics_meesho"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Snapdeal", "https://m.snapdeal.com", "", "ics_snapdeal"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Shopsy", "https://www.shopsy.in", "", "ics_shopsy"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Shopclues", "https://www.shopclues.com", "", "ics_shopclues"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Pepperfry", "https://www.pepperfry.com", "", "ics_pepperfry"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Olx", "https://www.olx.in", "", "ics_olx"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Quikr", "https://www.quikr.com", "", "ics_quikr"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Nykaa", "https://www.nykaa.com", "", "ics_nykaa"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Paytm Mall", "https://www.paytmmall.com", "", "ics_paytmmall"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Tata Cliq", "https://www.tatacliq.com", "", "ics_tatacliq"));
        sites.add(new QuickItem(DEFAULT_ZERO, "IndiaMart", "https://www.indiamart.com", "", "ics_indiamart"));
        sites.add(new QuickItem(DEFAULT_ZERO, "TopBuzz", "https://topupbuzz.com", "", "ics_topbuzz"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Cricbuzz", "https://m.cricbuzz.com", "", "ics_cricbuzz"));
        sites.add(new QuickItem(DEFAULT_ZERO, "IPL Live", "https://www.iplt20.com", "", "ics_ipllive"));
        sites.add(new QuickItem(DEFAULT_ZERO, "CNN", "https://www.edition.cnn.com", "", "ics_cnn"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Jio Cinema", "https://www.jiocinema.com", "", "ics_jiocinema"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Hotstar", "https://www.hotstar.com/in", "", "ics_hotstar"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Zee 5", "https://www.zee5.com", "", "ics_zeefive"));
        sites.add(new QuickItem(DEFAULT_ZERO, "MX Player", "https://www.mxplayer.in", "", "ics_mxplayer"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Spotify", "https://www.spotify.com", "", "ics_spotify"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Jamendo", "https://www.jamendo.com/start", "", "ics_jamendo"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Hungama", "https://www.bollywoodhungama.com", "", "ics_hungama"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Jio Saavan", "https://www.jiosaavn.com", "", "ics_saavanmusic"));
        sites.add(new QuickItem(DEFAULT_ZERO, "WynkMusic", "https://www.wynk.in/music", "", "ics_wynkmusic"));
        sites.add(new QuickItem(DEFAULT_ZERO, "BBC News", "https://www.bbc.com/news", "", "ics_bbcnews"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Google News", "https://news.google.co.in", "", "ics_googlenews"));
        sites.add(new QuickItem(DEFAULT_ZERO, "US News", "https://www.usnews.com", "", "ics_usnews"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Dailyhunt", "https://m.dailyhunt.in", "", "ics_dailyhunt"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Tumblr", "https://www.tumblr.com", "", "ics_tumblr"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Medium", "https://www.medium.com", "", "ics_medium"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Shaddi.com", "https://www.shaadi.com", "", "ics_shaddi"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Jeevansathi", "https://www.jeevansathi.com", "", "ics_jeevansathi"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Buzz Feed", "https://www.buzzfeed.com/in", "", "ics_buzzfeed"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Ask.com", "https://www.ask.com", "", "ics_ask"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Ecosia", "https://www.ecosia.org", "", "ics_ecosia"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Aol", "https://m.aol.com", "", "ics_aol"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Wikipedia", "https://www.wikipedia.org", "", "ics_wikipedia"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Quora", "https://www.quora.com", "", "ics_quora"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Wordpress", "https://www.wordpress.com", "", "ics_wordpress"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Free Games", "https://www.poki.com", "", "ics_freegames"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Health Care", "https://www.thehealthsite.com", "", "ics_healthcare"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Biyuti Tips", "https://www.skinkraft.com", "", "ics_biyutitips"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Baby Care", "https://www.onlymyhealth.com/parenting/new-born-care", "", "ics_babycare"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Astrology", "https://www.astroyogi.com", "", "ics_astrology"));
        sites.add(new QuickItem(DEFAULT_ZERO, "Weight-Loss", "https://www.onlymyhealth.com/topic/weight-loss-tips-in-hindi", "", "ics_weightloss"));

        // favs from database
        androidx.room.RoomDatabase.Builder databaseBuilder = androidx.room.Room.databaseBuilder(this, QuickFire.class, "quickDB");
        databaseBuilder.allowMainThreadQueries();
        QuickFire quickFire = (QuickFire) databaseBuilder.build();
        QuickDao siteDao = quickFire.quickDao();

        List<QuickEntity> sitesFromDb = siteDao.getAll();
        // Closing right after getAll is possible because a List result from Room is already fully
        // loaded into memory.
        quickFire.close();

        for (int i = 0; i < sitesFromDb.size(); i++) {
            int ids = sitesFromDb.get(i).id;
            String title = sitesFromDb.get(i).title;
            String url = sitesFromDb.get(i).url;
            String img = sitesFromDb.get(i).img;
            String bg = sitesFromDb.get(i).bg;
            sites.add(new QuickItem(ids, title, url, img, bg));
            siteAdapter.notifyDataSetChanged();
        }
        // Appended after the database rows, so it always ends the grid; its url is a fixed marker
        // string rather than a web address.
        sites.add(new QuickItem(DEFAULT_ZERO, "Add", "add_custom_icons_by_app.com", "", "ics_add"));
        siteAdapter.notifyDataSetChanged();
    }

    /**
     * Two presses within two seconds finish the activity: the first shows the toast and sets
     * backPressedOnce, and a Timer clears it after 2000 ms. For example, presses at 0 s and 1.5 s
     * exit, while presses at 0 s and 2.5 s show the toast twice, since the flag was cleared at 2
     * s.
     */
    @Override
    public final void onBackPressed() {

        if (backPressedOnce) {
            finish();
        } else {
            Toast.makeText(this, "Tap Back button again to exit", Toast.LENGTH_SHORT).show();
        }
        // Every press schedules its own timer, so an older timer can clear the flag early. For
        // example, presses at 0 s and 2.5 s leave it cleared at 4.5 s. Each timer's thread ends
        // once it has run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                backPressedOnce = false;
                timer.cancel();
            }

        }, 2000);
        // Set after scheduling, so the next press within the window sees it as true.
        backPressedOnce = true;
    }

    /**
     * adView is not assigned in this class, hence the null check before destroying it ahead of the
     * base class teardown.
     */
    @Override
    public final void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }


    // Launching WebView as new Intent:
    private void launchWebView(String query) {
        // The address travels under the extra key "url", so a reader of this intent has to look it
        // up by that name.
        Intent launchBrowser = new Intent(MainActivity.this, WebViewActivity.class);
        launchBrowser.putExtra("url", query);
        startActivity(launchBrowser);
    }

    /**
     * Runs when the user returns to this screen, for example from WebViewActivity: the search
     * field is cleared once after an intent-launched web view, the grid is rebuilt so sites saved
     * meanwhile appear, and a loaded interstitial is shown. Any exception in these steps, such as
     * interstitialAd still being null, is caught and ignored, which also skips the steps after it.
     */
    @Override
    public final void onRestart() {
        super.onRestart();

        try {
            if (launchedWebView) {
                launchedWebView = false;
                searchField.setText("");
            }
            reloadSites();
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            }

        } catch (Exception ignored) {

        }
    }


    /**
     * Adds the permission to permissionsList only when it is not granted. It returns true when
     * granted or below API 23; for a missing permission it returns
     * shouldShowRequestPermissionRationale, which is false on a first request. onCreate decides
     * whether to request by the list's size, not by this return value.
     */
    public final boolean checkPermission(List<String> permissionsList, String permission) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                return shouldShowRequestPermissionRationale(permission);
            }
            return true;
        }
        return true;
    }

    /**
     * Requires onCreate to have run, since sidebarPopup is created there.
     */
    public final void dismissSidebar() {
        sidebarPopup.dismiss();
    }


    /**
     * Saves a user-made quick site: the constructor opens a Room database on the creating thread
     * and keeps only its DAO, run() inserts the row with two fields set to "created", then
     * rebuilds the grid on the UI thread, or shows a "Failed.." toast if the insert throws. Start
     * it with start(); calling run() directly would do the insert on the current thread.
     */
    public final class SaveSiteThread extends Thread {

        public QuickDao dao;
        public String title;
        public String url;
        public String iconName;
        public String kind;

        public SaveSiteThread(String title, String url) {
            androidx.room.RoomDatabase.Builder databaseBuilder = androidx.room.Room.databaseBuilder(MainActivity.this, QuickFire.class, "quickDB");
            databaseBuilder.allowMainThreadQueries();
            QuickFire quickFire = (QuickFire) databaseBuilder.build();
            dao = quickFire.quickDao();
            this.title = title;
            this.url = url;
            this.iconName = "created";
            this.kind = "created";
        }

        @Override
        public void run() {
            super.run();
            try {
                dao.insert(new QuickEntity(title, url, kind, iconName));
                // reloadSites touches the RecyclerView and reopens the database to read the new
                // row, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        reloadSites();
                        siteAdapter.notifyDataSetChanged();
                    }
                });

            } catch (Exception e) {
                // Toasts must be shown on the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MainActivity.this, "Failed..", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
