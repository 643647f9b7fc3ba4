/*
 * Routes a click by action code: 0 only hints in the main activity that a page must be open, 1
 * asks the tabs screen for an empty tab, and other codes open bookmarks from the web view activity
 * and close its menu.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.base.BaseActivity;
import com.Dalrolor.XnBrowser.MainActivity;
import com.Dalrolor.XnBrowser.R;
import com.Dalrolor.XnBrowser.activity.BookmarksActivity;
import com.Dalrolor.XnBrowser.activity.TabsActivity;
import com.Dalrolor.XnBrowser.activity.WebViewActivity;

public final class BookmarksTabsListener implements View.OnClickListener {
	public final Object target;
	public final int action;
	
	/**
	 * target is stored untyped and cast per branch, so the code must match the activity's type or
	 * the click throws ClassCastException.
	 */
	public BookmarksTabsListener(BaseActivity target, int action) {
		this.target = target;
		this.action = action;
	}
	
	@Override
	public final void onClick(View v) {
		switch(action) {
			case 0:
				MainActivity act = (MainActivity) target;
				Toast.makeText(act, "Please Open Web Page..", Toast.LENGTH_SHORT).show();
				act.dismissSidebar();
			break;
			case 1:
				TabsActivity tabsAc = (TabsActivity) target;
				tabsAc.openEmptyTab();
			break;
			default:
				WebViewActivity webAc = (WebViewActivity) target;
				webAc.startActivity(new Intent(webAc, BookmarksActivity.class));
				webAc.overridePendingTransition(R.anim.layout_out, R.anim.no_anim);
				webAc.dismissMenu();
			break;
		}
	}
}
