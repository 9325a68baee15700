/*
 * Groups the two listener types that a request reports through: success with the reply, error with
 * Volley's error.
 */
package unnamed;

import com.android.volley.VolleyError;

public final class Callbacks {
    private Callbacks() {
    }

    public interface SuccessListener {
        void onResponse(Object response);
    }

    public interface ErrorListener {
        void onError(VolleyError error);
    }
}
