package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.Dalrolor.XnBrowser.activity.WebViewActivity;

import java.io.File;

/**
 * Shared view helpers: the dark mode icon tint, the keyboard, opening a url in the app, the
 * download folder, and the screen-view log that stands in for an analytics service.
 */
public final class ThemeHelper {
    public static final String storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static final String downloadFolder = "/Download/Browser/";

    /**
     * Tints a toolbar icon white so it shows on the dark theme.
     */
    public static void tintIcon(ImageView imageView, Context context) {
        imageView.setColorFilter(Color.WHITE);
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) view = new View(activity);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void openUrl(String url, Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Stand-in for the analytics service: the screen view is only logged.
     */
    public static void trackScreen(String name, Activity activity) {
        Log.i("ScreenView", name + " (" + activity.getClass().getSimpleName() + ")");
    }

    public static void ensureDirs() {
        new File(storageRoot + downloadFolder).mkdirs();
    }
}
