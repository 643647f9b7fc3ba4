/*
 * Runnable that carries two untyped values and acts on them by type. Type 0 shows a tab-creation
 * error toast, and any other type installs a provider into a DeferredProvider once and hands it to
 * the waiting handler. Constructor arguments come in the order (first, second, type), and first
 * and second must match the casts in the chosen branch.
 */
package app.listener;

import android.widget.Toast;

import com.Dalrolor.XnBrowser.activity.TabsActivity;

import app.component.DeferredProvider;
import app.component.EmptyProvider;
import app.inject.Deferred;
import app.inject.Provider;

public class DeferredTask implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public void run() {
        switch (type){
            case 0:
                TabsActivity.NewTabThread newTabThread = (TabsActivity.NewTabThread) this.first;

                Exception e = (Exception) this.second;
                Toast.makeText(newTabThread.activity, ("Error to Create Tab: " + e.toString()), Toast.LENGTH_SHORT).show();
                return;
        default:
                DeferredProvider provider = (DeferredProvider) this.first;
                Provider newProvider = (Provider) this.second;
                // The provider may be set only while it still holds the empty placeholder.
                if (provider.delegate == EmptyProvider.INSTANCE) {
                    Deferred.Handler handler;
                    // The handler is read and cleared under the provider's lock together with the
                    // delegate swap, and handle runs only after the lock is released.
                    synchronized (provider) {
                        handler = provider.handler;
                        provider.handler = null;
                        provider.delegate = newProvider;
                    }
                    handler.handle(newProvider);
                    return;
                }
                // A second call on the same provider finds a non-empty delegate and ends here.
                throw new IllegalStateException("provide() can be called only once.");

        }

    }

    public DeferredTask(Object first,Object obj,int type) {
        this.type=type;
        this.first = first;
        this.second = obj;
    }
}
