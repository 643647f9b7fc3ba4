/*
 * Reacts to the keyboard action in the main search field. On Go with non-empty text it shows a
 * loaded interstitial if there is one, opens the web view with the text as the "url" extra and
 * records the launch; empty text gets a toast instead.
 */
package app.listeners;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import app.util.ThemeHelper;
import com.Dalrolor.XnBrowser.MainActivity;
import com.Dalrolor.XnBrowser.R;
import com.Dalrolor.XnBrowser.activity.WebViewActivity;

public final class UrlEditorActionListener implements TextView.OnEditorActionListener {
	public final MainActivity activity;
	
	public UrlEditorActionListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		if(actionId == EditorInfo.IME_ACTION_GO) {
			// Reads the activity's search field rather than the view argument.
			String url = activity.searchField.getText().toString();
			if(!url.isEmpty()) {
				if(activity.interstitialAd != null && activity.interstitialAd.isAdLoaded()) {
					activity.interstitialAd.show();
				}
				Intent openUrl = new Intent(activity, WebViewActivity.class);
				openUrl.putExtra("url", url);
				activity.startActivity(openUrl);
				activity.overridePendingTransition(R.anim.trans_left_in, R.anim.no_anim);
				activity.launchedWebView = true;
			} else {
				Toast.makeText(activity, "Please Enter Url..", Toast.LENGTH_SHORT).show();
			}
		}
		// Runs for every action id, not just Go; returning false leaves the event unconsumed, so
		// default editor handling still applies.
		ThemeHelper.hideKeyboard(activity);
		return false;
	}
}
