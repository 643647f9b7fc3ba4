/*
 * Routes a click by action code: 0 opens the tabs screen from the main activity, any other code
 * opens the about screen from the web view activity and then closes its menu, both with the same
 * slide-in transition.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.base.BaseActivity;
import com.Dalrolor.XnBrowser.MainActivity;
import com.Dalrolor.XnBrowser.R;
import com.Dalrolor.XnBrowser.activity.AboutActivity;
import com.Dalrolor.XnBrowser.activity.TabsActivity;
import com.Dalrolor.XnBrowser.activity.WebViewActivity;

public final class TabsAboutListener implements View.OnClickListener {
	public final Object target;
	public final int action;
	
	/**
	 * target is kept as Object and cast per branch, so a code paired with the wrong activity fails
	 * with ClassCastException on click.
	 */
	public TabsAboutListener(BaseActivity target, int action) {
		this.target = target;
		this.action = action;
	}
     
     @Override
     public final void onClick(View v) {
     switch(action) {
     	case 0:
		MainActivity mA = (MainActivity) target;
		mA.startActivity(new Intent(mA, TabsActivity.class));
		mA.overridePendingTransition(R.anim.layout_out, R.anim.no_anim);
	break;
	default:
		WebViewActivity webAc = (WebViewActivity) target;
		webAc.startActivity(new Intent(webAc, AboutActivity.class));
		webAc.overridePendingTransition(R.anim.layout_out, R.anim.no_anim);
		webAc.dismissMenu();
	break;
     }
     }
}
