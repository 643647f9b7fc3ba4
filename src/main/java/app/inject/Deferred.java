/*
 * Declares a nested callback type that receives a Provider through handle.
 */
package app.inject;

public interface Deferred {
    interface Handler {
        void handle(Provider provider);
    }
}
