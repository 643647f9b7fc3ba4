/*
 * Handles the add-bookmark click: code 0 runs in the main activity, where no page is open, and
 * only shows a hint and closes the sidebar; any other code saves the web view's current title and
 * URL on a background thread unless the page is already bookmarked.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.base.BaseActivity;
import com.Dalrolor.XnBrowser.MainActivity;
import com.Dalrolor.XnBrowser.activity.WebViewActivity;

public final class BookmarkAddListener implements View.OnClickListener {
	public final Object target;
	public final int action;
	
	public BookmarkAddListener(BaseActivity target, int action) {
		this.target = target;
		this.action = action;
	}
	
	@Override
	public final void onClick(View v) {
		String title, url;
		switch(action) {
			case 0:
				MainActivity mA = (MainActivity) target;
				Toast.makeText(mA, "Please Open Web Page..", Toast.LENGTH_SHORT).show();
				mA.dismissSidebar();
			break;
			default:
				WebViewActivity webAc = (WebViewActivity) target;
				// Whichever way this goes, the menu is closed afterwards.
				if(webAc.isBookmarked) {
					Toast.makeText(webAc, "Already Added Url", Toast.LENGTH_SHORT).show();
				} else {
					title = webAc.webView.getTitle();
					url = webAc.webView.getUrl();
					webAc.new BookmarkSaveThread(title, url).start();
				} webAc.dismissMenu();
			break;
		}
	}
}
