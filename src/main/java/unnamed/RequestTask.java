/*
 * Each task carries Params: a context, a Request with method, url, body and error listener, and a
 * success listener. execute builds a Volley JsonObjectRequest from these and adds it to one queue
 * shared by every task. The reply goes to the Params' success listener and any error to the
 * Request's listener. Either listener may be null, and then that outcome is dropped.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.File;

import org.json.JSONObject;

/** Sends one JSON request through Volley and hands the reply or the error to the task's listeners. */
public final class RequestTask {
    /**
     * Shared by every task; created and started once, then reused.
     */
    private static RequestQueue queue;

    private final Params params;

    public RequestTask(Params params) {
        this.params = params;
    }

    private static synchronized RequestQueue queue(Context context) {
        // Runs inside the synchronized method, so concurrent first calls build only one queue.
        if (queue == null) {
            // HurlStack directly: Volley.newRequestQueue also links the legacy Apache client, which Android 9+ lacks
            queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack()));
            // Requests added to a queue that was never started would not be processed.
            queue.start();
        }
        return queue;
    }

    public void execute() {
        Request request = params.request;
        // method is an int from Volley's Request.Method. Left unset it is 0, which is GET.
        queue(params.context).add(new JsonObjectRequest(request.method, request.url, request.body,
                response -> {
                    if (params.successListener != null) {
                        params.successListener.onResponse(response);
                    }
                },
                error -> {
                    if (request.errorListener != null) {
                        request.errorListener.onError(error);
                    }
                }));
    }

    public static final class Params {
        public final Context context;
        /**
         * Each Params owns one Request, filled through its setters before execute.
         */
        public final Request request = new Request();
        public ResultHandler resultHandler;
        public Callbacks.SuccessListener successListener;

        public Params(Context context) {
            this.context = context;
        }
    }

    /**
     * Its fields are private with setters only; execute reads them directly because both classes
     * are nested in RequestTask.
     */
    public static final class Request {
        private String url;
        private JSONObject body;
        private int method;
        private Callbacks.ErrorListener errorListener;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setBody(JSONObject body) {
            this.body = body;
        }

        public void setMethod(int method) {
            this.method = method;
        }

        public void setErrorListener(Callbacks.ErrorListener errorListener) {
            this.errorListener = errorListener;
        }
    }
}
