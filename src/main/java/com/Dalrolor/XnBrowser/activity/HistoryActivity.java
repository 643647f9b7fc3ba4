/*
 * Shows browsing history by reading every row of the Room database "historyDB" into HistoryItem
 * objects for HistoryAdapter. The clear_history button gets a HistoryMenuListener built with this
 * activity and flag 0. The list is loaded in onCreate and reloaded in onRestart, and each load
 * opens, queries and closes the database on the main thread.
 */
package com.Dalrolor.XnBrowser.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.util.ThemeHelper;
import history.HistoryEntity;
import app.listener.HistoryMenuListener;
import model.HistoryItem;
import app.ui.HistoryAdapter;

import com.Dalrolor.XnBrowser.R;
import com.Dalrolor.XnBrowser.room.history.HistoryFire;

import java.util.ArrayList;
import java.util.List;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public class HistoryActivity extends BaseActivity {

    public static final int defaultFlag = 0;
    public RecyclerView historyRecycler;
    public HistoryAdapter historyAdapter;
    public List<HistoryItem> historyItems = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        historyRecycler = findViewById(R.id.recycler_history);
        TextView clearButton = findViewById(R.id.clear_history);
        clearButton.setOnClickListener(new HistoryMenuListener(this, 0));

        loadHistory();
        ThemeHelper.trackScreen("History", this);
    }

    /**
     * Each call builds a new adapter over the same historyItems list and clears it first, so the
     * list always reflects the current table without duplicates.
     */
    public final void loadHistory(){
        historyAdapter = new HistoryAdapter(historyItems, this);
        historyRecycler.setAdapter(historyAdapter);
        historyItems.clear();
        historyAdapter.notifyDataSetChanged();

        RoomDatabase.Builder builder = Room.databaseBuilder(this, HistoryFire.class, "historyDB");
        // lets the database be queried on the main thread
        builder.allowMainThreadQueries();
        HistoryFire db = (HistoryFire) builder.build();
        List<HistoryEntity> tabs = db.historyDao().getAll();
        db.close();

        for (int i = 0; i < tabs.size(); i++) {
            String title = tabs.get(i).title;
            String url = tabs.get(i).url;
            String timestamp = tabs.get(i).visitTime;
            String visitCount = tabs.get(i).visitCount;

            // A HistoryItem is built from only the id, title and url of each row.
            historyItems.add(new HistoryItem(tabs.get(i).id, title, url));
            historyAdapter.notifyDataSetChanged();

            // The log lines can use index i because the list was emptied before this loop and
            // grows one item per row.
            Log.d("ddddddddddddd", "loadTabs: " + historyItems.get(i).title);
            Log.d("ddddddddddddd", "loadTabs: " + historyItems.get(i).url);
        }

        if(historyItems.isEmpty()){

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
        loadHistory();
    }
}
