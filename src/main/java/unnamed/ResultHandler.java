/*
 * Holds a final reference to the BaseRequestClient passed to its constructor.
 */
package unnamed;

/** Ties a request task's result to the client that sent it. */
public final class ResultHandler {
    public final BaseRequestClient client;

    public ResultHandler(BaseRequestClient client) {
        this.client = client;
    }
}
