/*
 * Replaces ServiceWorkerController.getInstance() so the WebView setup can run, keeping whatever
 * service-worker client the app registers.
 */
package com.Dalrolor.XnBrowser;

import android.webkit.ServiceWorkerClient;
import android.webkit.ServiceWorkerController;
import android.webkit.ServiceWorkerWebSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Robolectric has no ServiceWorkerController: this stands in for that part of the WebView host. */
@Implements(ServiceWorkerController.class)
public class ShadowServiceWorkerController {
    /**
     * Static, so tests can reach the client the app set.
     */
    public static ServiceWorkerClient client;

    /**
     * Builds a new controller on each call; it returns no settings object.
     */
    @Implementation
    protected static ServiceWorkerController getInstance() {
        return new ServiceWorkerController() {
            @Override
            public ServiceWorkerWebSettings getServiceWorkerWebSettings() {
                return null;
            }

            @Override
            public void setServiceWorkerClient(ServiceWorkerClient c) {
                client = c;
            }
        };
    }
}
