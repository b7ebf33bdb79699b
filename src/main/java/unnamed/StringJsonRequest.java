/*
 * Volley request that sends an optional JSON object as its body and delivers the reply as a plain
 * string.
 */
package unnamed;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

// 字符串json格式请求
public class StringJsonRequest extends JsonRequest<String> {
    public StringJsonRequest(int method, String url, @Nullable JSONObject jsonObject, @Nullable Response.Listener<String> listener) {
        // A null JSON object sends no body; this constructor always passes a null error listener.
        super(method, url, jsonObject == null?null:jsonObject.toString(), listener, null);
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            // The charset comes from the Content-Type header and falls back to UTF-8 when none is
            // given; cache metadata is derived from the same headers.
            String jsonString = new String(networkResponse.data, HttpHeaderParser.parseCharset(networkResponse.headers, "utf-8"));
            return Response.success(jsonString,HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name turns into a ParseError rather than an exception.
            return Response.error(new ParseError(e));
        }
    }
}
