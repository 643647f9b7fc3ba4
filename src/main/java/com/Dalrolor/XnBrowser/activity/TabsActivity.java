/*
 * Manages the open-tabs screen. loadTabs reads every row of the Room database "tabs_db_by_dev"
 * into TabItem objects for TabsAdapter and notes whether any tab is titled with the app_name
 * string. When no tabs are stored, openEmptyTab starts a NewTabThread, which inserts a tab in the
 * background and posts the result back to the UI thread. The screen also reads a banner setting
 * through RemoteValue, tints its back and add icons when the "checkMode" preference contains "1",
 * and reloads the tabs in onRestart.
 */
package com.Dalrolor.XnBrowser.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.data.RemoteValue;
import database.DatabaseRunnable;
import app.util.PrefsHelper;
import app.util.ThemeHelper;
import app.listener.DeferredTask;
import app.listener.TabsBannerListener;
import app.listeners.BookmarksTabsListener;
import app.listeners.TabsNavListener;
import model.TabItem;
import tabs.TabEntity;
import tabs.TabsDao;
import app.ui.TabsAdapter;

import com.Dalrolor.XnBrowser.R;
import com.Dalrolor.XnBrowser.room.tabs.TabsFire;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

import java.util.ArrayList;
import java.util.List;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public class TabsActivity extends BaseActivity {

    public String bannerId;

    public static final int defaultFlag = 0;
    public RecyclerView tabsRecycler;
    public TabsAdapter tabsAdapter;
    public List<TabItem> tabItems = new ArrayList<>();
    /**
     * Set to true when a loaded tab's title equals the app_name string. openEmptyTab reads it to
     * refuse opening a second blank tab.
     */
    public boolean emptyTabExists = false;
    public ImageView backButton, addButton;
    public AdView adView;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs);

        tabsRecycler = findViewById(R.id.recycler_tabs);
        backButton = findViewById(R.id.tabs_back);
        addButton = findViewById(R.id.tabs_add);
        ImageView menuButton = findViewById(R.id.tabs_menu);

        RemoteValue.initialize(this);
        // RemoteValue.initialize is called before this read, and TabsBannerListener receives the
        // value.
        new RemoteValue("https://ads-config.example/fb2banner").read(new TabsBannerListener(this));
        AudienceNetworkAds.initialize(this);

        loadTabs();
        addButton.setOnClickListener(new BookmarksTabsListener(this, 1));
        backButton.setOnClickListener(new TabsNavListener(this, 1));

        if (PrefsHelper.getString("checkMode", this).contains("1")) {
            ThemeHelper.tintIcon(backButton, this);
            ThemeHelper.tintIcon(addButton, this);
        }
    }

    /**
     * Each call builds a new adapter over the same tabItems list and clears the list before
     * refilling it from the database. The database is opened, queried and closed on the main
     * thread.
     */
    public final void loadTabs(){
        tabsAdapter = new TabsAdapter(tabItems, this);
        tabsRecycler.setAdapter(tabsAdapter);
        tabItems.clear();
        tabsAdapter.notifyDataSetChanged();

        RoomDatabase.Builder builder = Room.databaseBuilder(this, TabsFire.class, "tabs_db_by_dev");
        // lets the database be queried on the main thread
        builder.allowMainThreadQueries();
        TabsFire db = (TabsFire) builder.build();
        List<TabEntity> tabs = db.tabDao().getAll();
        db.close();

        for (int i = 0; i < tabs.size(); i++) {
            String title = tabs.get(i).title;
            String url = tabs.get(i).url;

            tabItems.add(new TabItem(tabs.get(i).id, title, url));
            tabsAdapter.notifyDataSetChanged();

            // A tab counts as blank when its title is the app_name string, which is the same title
            // NewTabThread is given in openEmptyTab.
            if(tabItems.get(i).title.equals(getString(R.string.app_name))) emptyTabExists = true;

            Log.d("ddddddddddddd", "loadTabs: " + tabItems.get(i).title);
            Log.d("ddddddddddddd", "loadTabs: " + tabItems.get(i).url);
        }

        // With no stored tabs, openEmptyTab is called, so the screen never stays without a tab
        // unless emptyTabExists is already set.
        if(tabItems.isEmpty()){
            openEmptyTab();
        }
    }

    public final void openEmptyTab(){
        // When emptyTabExists is set, only a toast is shown and no row is inserted.
        if(emptyTabExists){
            Toast.makeText(this, "Empty Tab Already Available", Toast.LENGTH_SHORT).show();
        }else{
            // The insert runs on its own thread, and each call creates a new thread.
            new TabsActivity.NewTabThread(getString(R.string.app_name)).start();
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.no_anim, R.anim.layout);
    }

    @Override
    public final void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        loadTabs();
    }

    /**
     * An inner thread that inserts one tab row. It builds its DAO in the constructor, on the
     * calling thread, and performs the insert in run, off the UI thread.
     */
    public final class NewTabThread extends Thread{

        public String tabUrl;
        public String tabTitle;
        public TabsDao tabDao;
        /**
         * Holds the enclosing activity, so the thread object handed to DatabaseRunnable and
         * DeferredTask carries a reference to it.
         */
        public TabsActivity activity = TabsActivity.this;

        public NewTabThread(String title){
            RoomDatabase.Builder builder = Room.databaseBuilder(TabsActivity.this, TabsFire.class, "tabs_db_by_dev");
            builder.allowMainThreadQueries();
            tabDao = ((TabsFire) builder.build()).tabDao();
            tabTitle = title;
            // Every tab created by this thread gets the URL "home:" along with the title passed
            // in.
            tabUrl = "home:";
        }

        @Override
        public final void run() {
            // This Thread subclass was not given a Runnable, so super.run() does nothing and the
            // work below is all that runs.
            super.run();
            try {
                tabDao.insert(new TabEntity(tabTitle, tabUrl));
                // After a successful insert, DatabaseRunnable runs on the UI thread with this
                // thread and flag 1.
                TabsActivity.this.runOnUiThread(new DatabaseRunnable(this, 1));
            } catch (Exception e) {
                // Any exception from the insert goes to the UI thread through DeferredTask,
                // together with this thread and flag 0, instead of ending the thread uncaught.
                TabsActivity.this.runOnUiThread(new DeferredTask(this, e, 0));
            }
        }
    }
}
