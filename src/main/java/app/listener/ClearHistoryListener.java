/*
 * Deletes every history row once the user confirms the clear-history dialog, then shows a toast
 * and reloads the list on HistoryActivity.
 */
package app.listener;

import android.content.DialogInterface;
import android.widget.Toast;

import com.Dalrolor.XnBrowser.activity.HistoryActivity;
import com.Dalrolor.XnBrowser.room.history.HistoryFire;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import history.HistoryDao;

public class ClearHistoryListener implements DialogInterface.OnClickListener {
    public final HistoryActivity activity;

    public ClearHistoryListener(HistoryActivity historyActivity) {
        this.activity = historyActivity;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // A new database instance is built on every confirmation and closed after the delete.
        RoomDatabase.Builder builder = Room.databaseBuilder(this.activity, HistoryFire.class, "historyDB");
        // The dialog click runs on the main thread, and Room rejects queries there unless this is
        // allowed.
        builder.allowMainThreadQueries();
        HistoryFire db = (HistoryFire) builder.build();
        HistoryDao historyDao = db.historyDao();
        try {
            historyDao.deleteAll();
            Toast.makeText(this.activity, "Deleted...", Toast.LENGTH_SHORT).show();
            this.activity.loadHistory();
        } catch (Exception unused) {
            // An exception from the delete or from loadHistory ends up here, so on failure the
            // list is not refreshed.
            Toast.makeText(this.activity, "Failed..", Toast.LENGTH_SHORT).show();
        }
        // Reached on both success and failure, because the catch swallows the exception.
        db.close();
    }
}
