/*
 * Handles taps on quick-access tiles. A tile whose URL holds the placeholder marker opens a dialog
 * for adding a custom link, and its cancel and OK texts go to separate listeners. Every other tile
 * opens its URL in the web view activity with a slide-in transition.
 */
package app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.Dalrolor.XnBrowser.MainActivity;
import com.Dalrolor.XnBrowser.R;
import com.Dalrolor.XnBrowser.activity.WebViewActivity;

import app.listeners.AddBookmarkDialogListener;
import app.listeners.DialogDismissListener;

import model.QuickItem;

public final class QuickLinkClickListener implements View.OnClickListener {
    public final QuickAccessAdapter adapter;
    public final QuickItem quickLink;
    public final QuickAccessAdapter.QuickViewHolder holder;

    public QuickLinkClickListener(QuickAccessAdapter adapter, QuickItem quickLink,
                                  QuickAccessAdapter.QuickViewHolder holder) {
        this.adapter = adapter;
        this.quickLink = quickLink;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The placeholder entry opens the dialog for adding a custom quick link
        if (quickLink.url.contains("add_custom_icons_by_app.com")) {
            MainActivity activity = adapter.homeHolder.activity;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.dialog_add_links, null);
            builder.setView(dialogView);

            AlertDialog dialog = builder.create();
            // A transparent window background lets the inflated layout's own shape show instead of
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Shown before the lookups below, since the dialog builds its content views when it is
            // first shown.
            dialog.show();
            EditText title = dialog.findViewById(R.id.dialog_quickTitle);
            EditText url = dialog.findViewById(R.id.dialog_quickUrl);
            TextView cancelText = dialog.findViewById(R.id.dialog_quickCancel);
            TextView okText = dialog.findViewById(R.id.dialog_quickOk);
            // Prefilled scheme so the user only types the rest of the address.
            url.setText("https://");
            cancelText.setOnClickListener(new DialogDismissListener(dialog));
            okText.setOnClickListener(new AddBookmarkDialogListener(activity, title, url, dialog));
        } else {
            Intent intent = new Intent(holder.itemView.getContext(), WebViewActivity.class);
            intent.putExtra("url", quickLink.url);
            holder.itemView.getContext().startActivity(intent);
            // Called right after startActivity so the transition applies to the activity just
            // started.
            adapter.activity.overridePendingTransition(R.anim.trans_left_in, R.anim.no_anim);
        }
    }
}
