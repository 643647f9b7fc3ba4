/*
 * Pairs a Deferred handler with a delegate Provider in two public fields.
 */
package app.component;

import app.inject.Deferred;
import app.inject.Provider;

public class DeferredProvider {
    public Deferred.Handler handler;
    public Provider delegate;
}
