/*
 * Abstraction for running Runnable tasks and shutting the runner down.
 */
package unnamed;

public interface TaskDispatcher {
    void shutdown();

    void execute(Runnable task);
}
