/*
 * On click, opens the store's details page for the running app's own package.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.base.BaseActivity;

/**
 * Opens this app's page in the store.
 */
public class RateClickListener implements View.OnClickListener {
    public final int type;
    public final BaseActivity activity;

    public RateClickListener(BaseActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void onClick(View view) {
        // The market URI is built from getPackageName(), so it follows the app's ID. startActivity
        // throws if no app handles the URI.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
