/*
 * Routes a click by action code: 0 opens settings from the main activity and closes its sidebar;
 * any other code returns from the web view activity to the main activity and finishes itself.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.base.BaseActivity;
import com.Dalrolor.XnBrowser.MainActivity;
import com.Dalrolor.XnBrowser.R;
import com.Dalrolor.XnBrowser.activity.SettingsActivity;
import com.Dalrolor.XnBrowser.activity.WebViewActivity;

public final class SettingsNavListener implements View.OnClickListener {
	public final Object target;
	public final int action;
	
	public SettingsNavListener(BaseActivity target, int action) {
		this.target = target;
		this.action = action;
	}
	
	@Override
	public final void onClick(View v) {
		switch(action) {
			case 0:
				MainActivity mA = (MainActivity) target;
				mA.startActivity(new Intent(mA, SettingsActivity.class));
				mA.overridePendingTransition(R.anim.layout_out, R.anim.no_anim);
				mA.dismissSidebar();
			break;
			default:
				WebViewActivity webAc = (WebViewActivity) target;
				// FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing MainActivity in
				// the task, so returning does not stack another main screen on top.
				webAc.startActivity(new Intent(webAc, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
				webAc.overridePendingTransition(R.anim.layout_out, R.anim.no_anim);
				webAc.finish();
			break;
		}
	}
}
