/*
 * Click handler with two actions chosen by type. Type 0 sends a plain-text invitation, with a
 * store link built from the package name, through a share chooser. Any other type goes back one
 * page in WebViewActivity's browser. The target must be the activity for that type, or the cast
 * throws ClassCastException.
 */
package app.listener;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.Dalrolor.XnBrowser.activity.SettingsActivity;
import com.Dalrolor.XnBrowser.activity.WebViewActivity;
import com.Dalrolor.XnBrowser.R;

import app.base.BaseActivity;

public class ShareBackListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public void onClick(View view) {
        switch (type){
            case 0:
                 SettingsActivity settingsActivity = (SettingsActivity) this.target;


                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", "Hey buddy! Download *" + settingsActivity.getString(R.string.app_name) + "App To surf all kind of websites * :\n\n https://play.google.com/store/apps/details?id=" + settingsActivity.getPackageName());
                intent.putExtra("android.intent.extra.SUBJECT", "Subject");
                settingsActivity.startActivity(Intent.createChooser(intent, "Example Labs Group"));
                break;
            default:

                WebViewActivity webViewActivity = (WebViewActivity) this.target;


                // A loaded interstitial is shown on every back press, before the navigation and
                // whether or not there is a page to go back to.
                if (webViewActivity.interstitialAd != null && webViewActivity.interstitialAd.isAdLoaded()) {
                    webViewActivity.interstitialAd.show();
                }
                if (webViewActivity.webView.canGoBack()) {
                    webViewActivity.webView.goBack();
                } else {
                    // With no back history the page stays and a toast says so; the menu still
                    // closes afterwards.
                    Toast.makeText(webViewActivity, "No More Back Pages", Toast.LENGTH_SHORT).show();
                }
                webViewActivity.dismissMenu();
        }

    }

    public ShareBackListener(BaseActivity activity, int type) {

        this.target = activity;
        this.type=type;
    }
}
