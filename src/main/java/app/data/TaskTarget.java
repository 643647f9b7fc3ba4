/*
 * Declares an empty marker interface with nothing to implement.
 */
package app.data;

public interface TaskTarget {
}
