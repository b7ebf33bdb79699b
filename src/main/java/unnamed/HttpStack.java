package unnamed;

import com.android.volley.Request;
import com.android.volley.VolleyError;

public interface HttpStack {

    /**
     * Either returns a response or signals failure by throwing VolleyError.
     */
    NetworkResponse2 performRequest(Request<?> request) throws VolleyError;

}
