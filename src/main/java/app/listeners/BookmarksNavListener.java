/*
 * Routes a click by action code: 0 opens bookmarks from the main activity and closes its sidebar,
 * 1 opens downloads from the web view activity and closes its menu, and any other code simply
 * finishes the given activity.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.Dalrolor.XnBrowser.MainActivity;
import com.Dalrolor.XnBrowser.R;
import com.Dalrolor.XnBrowser.activity.BookmarksActivity;
import com.Dalrolor.XnBrowser.activity.DownloadsActivity;
import com.Dalrolor.XnBrowser.activity.WebViewActivity;

public final class BookmarksNavListener implements View.OnClickListener {
	public final Object target;
	public final int action;
	
	/**
	 * Accepts any Activity because the default branch only needs finish(); codes 0 and 1 still
	 * require the specific activity types.
	 */
	public BookmarksNavListener(Activity target, int action) {
		this.target = target;
		this.action = action;
	}
	
	@Override
	public final void onClick(View v) {
		switch(action) {
			case 0:
				MainActivity mA = (MainActivity) target;
				mA.startActivity(new Intent(mA, BookmarksActivity.class));
				mA.overridePendingTransition(R.anim.layout_out, R.anim.no_anim);
				mA.dismissSidebar();
			break;
			case 1:
				WebViewActivity webAc = (WebViewActivity) target;
				webAc.startActivity(new Intent(webAc, DownloadsActivity.class));
				webAc.overridePendingTransition(R.anim.layout_out, R.anim.no_anim);
				webAc.dismissMenu();
			break;
			default:
				Activity act = (Activity) target;
				act.finish();
			break;
		}
	}
}
