/*
 * A one-shot POST: a failure is only logged and the response is ignored.
 */
package unnamed;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/** Sends the device's push token (with the device fields) to the server; the reply is not used. */
public class PushTokenSubmitter {
    private final Context context;

    public PushTokenSubmitter(Context context) {
        this.context = context;
    }

    public void submit(String url, ArrayMap<String, Object> params) {
        new HttpClient3().post(url, params, new HttpCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // No retry: a failed submit is only logged, and the caller is not told.
                LogUtils.log("PushTokenSubmitter", "submit failed: " + e.getMessage());
            }

            @Override
            public ReadBean onResponse(Response response) throws IOException {
                // The body is never read, and null is returned.
                return null;
            }
        });
    }
}
