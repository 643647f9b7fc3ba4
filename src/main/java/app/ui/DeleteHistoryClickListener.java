/*
 * Removes a single history entry when its close button is tapped. The row is deleted from the
 * history Room database by id and the database is closed. The entry is then dropped from the
 * adapter's list with a removal animation, and the rows after it are rebound.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.Dalrolor.XnBrowser.room.history.HistoryFire;

import model.HistoryItem;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public final class DeleteHistoryClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final int position;
    public final HistoryItem history;
    public final HistoryAdapter.HistoryViewHolder holder;

    public DeleteHistoryClickListener(HistoryAdapter adapter,
                                      int position, HistoryItem history, HistoryAdapter.HistoryViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.history = history;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        int id = history.id;
        Context context = holder.itemView.getContext();
        try {
            RoomDatabase.Builder builder = Room.databaseBuilder(context, HistoryFire.class, "historyDB");
            // Needed for Room to run this delete synchronously on the UI thread that delivers the
            // click.
            builder.allowMainThreadQueries();
            HistoryFire db = (HistoryFire) builder.build();
            db.historyDao().delete(id);
            db.close();
            Toast.makeText(context, "History Deleted..", Toast.LENGTH_SHORT).show();
            // Reached only after the database delete returns; if the database steps throw, the
            // list is left untouched and "Failed" is shown.
            adapter.histories.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.histories.size());
        } catch (Exception e) {
            Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
        }
    }
}
