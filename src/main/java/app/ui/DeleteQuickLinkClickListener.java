/*
 * Handles the positive button of the quick-link delete confirmation. It deletes the link by id
 * from the quick-link Room database, then removes it from the adapter's items at the position
 * captured when the dialog was built.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.Dalrolor.XnBrowser.room.quick.QuickFire;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public final class DeleteQuickLinkClickListener implements DialogInterface.OnClickListener {
    public final QuickAccessAdapter owner;
    public final Context context;
    /**
     * Used for the database delete, while position indexes the adapter's in-memory list.
     */
    public final int quickId;
    public final int position;

    public DeleteQuickLinkClickListener(QuickAccessAdapter owner,
                                        Context context, int quickId, int position) {
        this.owner = owner;
        this.context = context;
        this.quickId = quickId;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            RoomDatabase.Builder builder = Room.databaseBuilder(context, QuickFire.class, "quickDB");
            builder.allowMainThreadQueries();
            QuickFire db = (QuickFire) builder.build();
            db.quickDao().delete(quickId);
            db.close();
            Toast.makeText(context, "Deleted..", Toast.LENGTH_SHORT).show();
            owner.items.remove(position);
            owner.notifyItemRemoved(position);
            // Refreshes the rows after the removed one so their listeners capture their shifted
            // positions.
            owner.notifyItemRangeChanged(position, owner.items.size());
        } catch (Exception e) {
            Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
        }
    }
}
