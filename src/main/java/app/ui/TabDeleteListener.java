/*
 * Deletes one tab when its close control is tapped. The tab is removed by id from the tab
 * database, then from the adapter's list, and the main screen is reopened once no tabs remain.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.Dalrolor.XnBrowser.MainActivity;
import com.Dalrolor.XnBrowser.room.tabs.TabsFire;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import model.TabItem;

public final class TabDeleteListener implements View.OnClickListener {
    public final TabsAdapter adapter;
    public final int position;
    public final TabItem tab;
    public final TabsAdapter.TabsViewHolder holder;

    public TabDeleteListener(TabsAdapter adapter, final int position, final TabItem tab, TabsAdapter.TabsViewHolder holder) {
        super();

        this.adapter = adapter;
        this.position = position;
        this.tab = tab;
        this.holder = holder;

    }

    @Override
    public void onClick(View v) {

        int tabId = this.tab.id;
        Context context = this.holder.itemView.getContext();
        try {
            // A new database handle is built and closed on each click; main-thread queries must be
            // allowed because onClick runs on the UI thread, where Room otherwise refuses them.
            RoomDatabase.Builder builder = Room.databaseBuilder(context, TabsFire.class, "tabs_db_by_dev");
            builder.allowMainThreadQueries();
            TabsFire db = (TabsFire) builder.build();
            db.tabDao().deleteById(tabId);
            db.close();

            Toast.makeText(context, "Deleted..", Toast.LENGTH_SHORT).show();

            // Removes by the position stored when the row was bound, then notifies from that index
            // onward so the rows after it rebind with new positions.
            adapter.items.remove(this.position);
            adapter.notifyItemRemoved(this.position);
            adapter.notifyItemRangeChanged(this.position, adapter.items.size());

            // no tabs left: go back to the main screen
            if (adapter.items.isEmpty()) {
                adapter.activity.startActivity(new Intent(adapter.activity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                adapter.activity.finish();
            }
        } catch (Exception ex) {
            Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
        }

    }
}
