/*
 * Routes a click by action code: 0 opens history from the main activity and closes its sidebar,
 * any other code opens settings from the web view activity and closes its menu; both use the same
 * slide-in transition.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.base.BaseActivity;
import com.Dalrolor.XnBrowser.MainActivity;
import com.Dalrolor.XnBrowser.R;
import com.Dalrolor.XnBrowser.activity.HistoryActivity;
import com.Dalrolor.XnBrowser.activity.SettingsActivity;
import com.Dalrolor.XnBrowser.activity.WebViewActivity;

public final class HistorySettingsListener implements View.OnClickListener {
	public final Object target;
	public final int action;
	
	public HistorySettingsListener(BaseActivity target, int action) {
		this.target = target;
		this.action = action;
	}
	
	@Override
	public final void onClick(View v) {
		switch(action) {
			case 0:
				MainActivity mA = (MainActivity) target;
				mA.startActivity(new Intent(mA, HistoryActivity.class));
				// Applied right after startActivity so it governs this transition: layout_out for
				// the new screen, no_anim for the one left behind.
				mA.overridePendingTransition(R.anim.layout_out, R.anim.no_anim);
				mA.dismissSidebar();
			break;
			default:
				WebViewActivity webAc = (WebViewActivity) target;
				webAc.startActivity(new Intent(webAc, SettingsActivity.class));
				webAc.overridePendingTransition(R.anim.layout_out, R.anim.no_anim);
				webAc.dismissMenu();
			break;
		}
	}
}
