/*
 * Contract for delivering a request's parsed response, optionally with a runnable, or its error.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public interface ResponseHandler {
    void handleResponse(Request<?> request, Response<?> response, Runnable runnable);

    void handleError(Request<?> request, VolleyError error);

    void handleResponse(Request<?> request, Response<?> response);
}
