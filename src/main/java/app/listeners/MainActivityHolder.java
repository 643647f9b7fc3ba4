/*
 * Keeps one final reference to a MainActivity and has no behaviour.
 */
package app.listeners;

import com.Dalrolor.XnBrowser.MainActivity;

public final class MainActivityHolder {
	public final MainActivity activity;
	
	public MainActivityHolder(MainActivity activity) {
		this.activity = activity;
	}
}
