/*
 * Routes a click by action code: 0 opens downloads from the main activity and closes its sidebar;
 * any other code acts as a retry in the web view activity, reloading the page and hiding the error
 * layout only while a load error is flagged.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.base.BaseActivity;
import com.Dalrolor.XnBrowser.MainActivity;
import com.Dalrolor.XnBrowser.R;
import com.Dalrolor.XnBrowser.activity.DownloadsActivity;
import com.Dalrolor.XnBrowser.activity.WebViewActivity;

public final class DownloadsNavListener implements View.OnClickListener {
	public final Object target;
	public final int action;
	
	public DownloadsNavListener(BaseActivity target, int action) {
		this.target = target;
		this.action = action;
	}
	
	@Override
	public final void onClick(View v) {
		switch(action) {
			case 0:
				MainActivity mA = (MainActivity) target;
				mA.startActivity(new Intent(mA, DownloadsActivity.class));
				mA.overridePendingTransition(R.anim.layout_out, R.anim.no_anim);
				mA.dismissSidebar();
			break;
			default:
				WebViewActivity webAc = (WebViewActivity) target;
				if(webAc.hasLoadError) {
					// Clearing the flag first makes further taps do nothing until another load
					// error sets it again.
					webAc.hasLoadError = false;
					webAc.reloadPage();
					webAc.errorLayout.setVisibility(View.GONE);
				}
			break;
		}
	}
}
