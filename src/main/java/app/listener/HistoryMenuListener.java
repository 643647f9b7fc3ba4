/*
 * Click handler shared by two menus and chosen by type at construction. Type 0 asks for
 * confirmation before clearing all history, and any other type shares the current page of
 * WebViewActivity through a chooser.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.Dalrolor.XnBrowser.R;
import com.Dalrolor.XnBrowser.activity.HistoryActivity;
import com.Dalrolor.XnBrowser.activity.WebViewActivity;

import app.base.BaseActivity;

/**
 * type 0 expects target to be a HistoryActivity and any other value a WebViewActivity; a mismatch
 * throws ClassCastException.
 */
public class HistoryMenuListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public void onClick(View view) {
        switch (type){
            case 0:
                HistoryActivity historyActivity= (HistoryActivity)this.target;
            AlertDialog.Builder builder = new AlertDialog.Builder(historyActivity);
            builder.setTitle("Warning..");
            builder.setIcon(R.drawable.ic_delete);
            builder.setMessage("Are you sure want delete all history");
            // Only the Delete button clears history, through ClearHistoryListener; No only
            // dismisses the dialog.
            ClearHistoryListener listener = new ClearHistoryListener(historyActivity);
            builder.setPositiveButton("Delete", listener);
            builder.setNegativeButton("No", DismissDialogListener.INSTANCE);
            builder.create().show();
            return;
            default:
                WebViewActivity webViewActivity= (WebViewActivity)this.target;

                // With title T and URL U the text is "Title : T\n URL : U"; a null title or URL
                // appears as the text "null".
                String shareBody = "Title : " + webViewActivity.webView.getTitle() + "\n URL : " + webViewActivity.webView.getUrl();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, webViewActivity.getString(R.string.app_name));

                webViewActivity.startActivity(Intent.createChooser(sharingIntent, "Share using"));
                // The popup menu closes after the share sheet starts, on this branch only.
                webViewActivity.dismissMenu();
        }

    }

    public HistoryMenuListener(BaseActivity activity,int type) {
        this.target = activity;
        this.type=type;
    }
}
