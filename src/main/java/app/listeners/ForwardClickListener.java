/*
 * Moves the web view one page forward when it can, or shows a toast when it cannot. In both cases
 * it closes the menu.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.base.BaseActivity;

import com.Dalrolor.XnBrowser.activity.WebViewActivity;

/**
 * Goes forward in a WebViewActivity's page history, then closes the menu.
 */
public final class ForwardClickListener implements View.OnClickListener {
	public final Object target;
	public final int action;
	
	public ForwardClickListener(BaseActivity target, int action) {
		this.target = target;
		this.action = action;
	}
	
	@Override
	public final void onClick(View v) {
		// The constructor accepts any BaseActivity, but this cast needs a WebViewActivity; any
		// other type throws ClassCastException.
		WebViewActivity webAc = (WebViewActivity) target;
		if(webAc.webView.canGoForward()) {
			webAc.webView.goForward();
		} else {
			Toast.makeText(webAc, "No More Forward Pages", Toast.LENGTH_SHORT).show();
		}
		webAc.dismissMenu();
	}
}
