/*
 * Interface with a single flush method that takes no arguments.
 */
package unnamed;

public interface Lifecycle {
    void flush();
}
