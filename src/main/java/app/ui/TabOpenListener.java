/*
 * Opens the tapped tab. The exact url home: reopens the main screen and finishes the current
 * activity; any other url starts the web view with it as the "url" extra. In both cases the tab's
 * 1-based number and its id are then saved to preferences under tabsNumber and tabsId.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.Dalrolor.XnBrowser.MainActivity;
import com.Dalrolor.XnBrowser.activity.WebViewActivity;

import model.TabItem;

import app.util.PrefsHelper;

public final class TabOpenListener implements View.OnClickListener {
    public final TabsAdapter adapter;
    public final String tabNumber;
    public final TabItem tab;

    public TabOpenListener(TabsAdapter adapter, final TabItem tab, String tabNumber) {
        super();
        this.adapter = adapter;
        this.tab = tab;
        this.tabNumber = tabNumber;
    }


    @Override
    public void onClick(final View view) {

        if (tab.url.equals("home:")) {
            adapter.activity.startActivity(new Intent(adapter.activity, MainActivity.class));
            adapter.activity.finish();

        } else {
            Intent intent = new Intent(adapter.activity, WebViewActivity.class);
            intent.putExtra("url", tab.url);
            adapter.activity.startActivity(intent);
        }

        // Both values are stored as strings; the id is converted with valueOf.
        PrefsHelper.putString(this.tabNumber, "tabsNumber", adapter.activity);
        PrefsHelper.putString(String.valueOf(tab.id), "tabsId", adapter.activity);

    }
}
