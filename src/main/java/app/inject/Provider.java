/*
 * Declares an empty interface that Deferred.Handler and EmptyProvider build on.
 */
package app.inject;

public interface Provider {
}
