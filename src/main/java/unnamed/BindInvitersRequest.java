/*
 * A fire-and-forget call through HttpClient3. A failure is only printed, and onResponse returns
 * null without reading the body, so the caller learns nothing of the outcome.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Binds the reader to the inviter of an invite activity {authorization, users_uuid, active_uuid}.
 * The server binds once and ignores repeats, so the reply is not read.
 */
public class BindInvitersRequest {
    public HttpClient3 httpClient = new HttpClient3();

    public void request(String url, Map<String, Object> params) {
        httpClient.request(url, params, new HttpCallback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.printStackTrace();
            }

            @Override
            public ReadBean onResponse(Response response) throws IOException {
                return null;
            }
        });
    }
}
