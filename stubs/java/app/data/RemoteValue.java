package app.data;

import android.content.Context;

import app.callback.ValueListener;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the remote value store (its server can't be had here). The value for a url is the
 * text stored at the url's path under the base that the system property config.url names (a
 * file: or http: base on this machine, such as stubs/config). It answers before read()
 * returns.
 */
public final class RemoteValue {
    public static Context context;
    public final String url;

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public RemoteValue(String url) {
        this.url = url;
    }

    public void read(ValueListener listener) {
        String text;
        try (InputStream in = new URL(System.getProperty("config.url", "") + new URL(url).getPath()).openStream()) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        } catch (Exception e) {
            listener.onCancelled();
            return;
        }
        listener.onValue(new ValueResult(text));
    }
}
