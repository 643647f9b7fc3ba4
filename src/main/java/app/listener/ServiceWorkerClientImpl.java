package app.listener;

import android.webkit.ServiceWorkerClient;

/**
 * Lets service worker requests go to the network unchanged.
 */
public class ServiceWorkerClientImpl extends ServiceWorkerClient {
}
