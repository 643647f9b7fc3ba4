/*
 * Turns a PathOptions array into a Bundle array of the same length.
 */
package app.util;

import android.os.Bundle;

public final class BundleUtil {
    public static final Object lock = new Object();

    public static Bundle[] toBundles(PathOptions[] pathOptionsArr) {
        // A null input returns null, and an empty array returns an empty Bundle array.
        if (pathOptionsArr == null) {
            return null;
        }
        Bundle[] bundleArr = new Bundle[pathOptionsArr.length];
        if (pathOptionsArr.length > 0) {
            // A non-empty array always fails here.
            PathOptions pathOptions = pathOptionsArr[0];
            new Bundle();
            throw null;
        }
        return bundleArr;
    }
}
