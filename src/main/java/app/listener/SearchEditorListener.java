/*
 * When the keyboard's Go key is pressed, reads the search field and opens the text in the web
 * view, or shows a toast if the field is empty.
 */
package app.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import app.util.ThemeHelper;

import com.Dalrolor.XnBrowser.activity.WebViewActivity;

public class SearchEditorListener implements TextView.OnEditorActionListener {
    public final WebViewActivity activity;

    public SearchEditorListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            String url = this.activity.searchField.getText().toString();
            if (url.isEmpty()) {
                Toast.makeText(this.activity, "Please Enter Url..", Toast.LENGTH_SHORT).show();
            } else {
                // The text is passed as typed; no scheme or search prefix is added here.
                this.activity.setupWebView(url);
            }
        }
        // This runs for every editor action, not only Go, so any action closes the keyboard.
        ThemeHelper.hideKeyboard(this.activity);
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
