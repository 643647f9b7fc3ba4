/*
 * Long-pressing a quick-access tile asks for delete confirmation, but only when both the link's
 * state and type equal "created". Other tiles just get a "Not Deletable.." toast. The confirm
 * button hands the link's id and row position to the delete listener, and the cancel button uses
 * the shared dismiss listener.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.Dalrolor.XnBrowser.R;

import model.QuickItem;

public final class QuickLinkLongClickListener implements View.OnLongClickListener {
    public final QuickAccessAdapter adapter;
    public final QuickItem quickLink;
    public final int position;
    public final QuickAccessAdapter.QuickViewHolder holder;

    public QuickLinkLongClickListener(QuickAccessAdapter adapter, QuickItem quickLink,
                                      int position, QuickAccessAdapter.QuickViewHolder holder) {
        this.adapter = adapter;
        this.quickLink = quickLink;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Only user-created quick links may be deleted
        if (quickLink.state.equals("created") && quickLink.type.equals("created")) {
            final int quickId = quickLink.id;
            final Context context = holder.itemView.getContext();
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(adapter.activity);
            builder.setTitle("Delete");
            int iconId = R.drawable.ic_delete;
            builder.setIcon(iconId);
            builder.setMessage("Are you sure want to delete this quick link....");
            // The position is the one captured at bind time, and it is used only after the user
            // confirms.
            DeleteQuickLinkClickListener deleteListener = new DeleteQuickLinkClickListener(
                    adapter, context, quickId, position);
            builder.setPositiveButton("Delete", deleteListener);
            DismissDialogClickListener dismissListener = DismissDialogClickListener.INSTANCE;
            builder.setNegativeButton("No", dismissListener);
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            Toast.makeText(adapter.activity, "Not Deletable..", Toast.LENGTH_SHORT).show();
        }
        // Returning true consumes the long press, so no ordinary click is delivered for the same
        // touch.
        return true;
    }
}
