package unnamed;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

// 字符串json格式请求
public class StringJsonRequest extends JsonBodyRequest<String> {
    public StringJsonRequest(int method, String url, @Nullable JSONObject jsonObject, @Nullable RequestResult.Listener<String> listener) {
        // A null JSON object is sent as a null body, not as the string "null".
        super(method, url, jsonObject == null?null:jsonObject.toString(), listener);
    }

    @Override
    public RequestResult<String> parse(NetworkResponse2 networkResponse) {
        try {
            // Uses the charset from the response headers, falling back to utf-8 when none is
            // given.
            String jsonString = new String(networkResponse.data, HeaderParser.parseCharset(networkResponse.headers, "utf-8"));
            return RequestResult.success(jsonString,HeaderParser.parseCacheHeaders(networkResponse));
        } catch (UnsupportedEncodingException e) {
            // Only an unknown charset name fails here; body content is not checked.
            return RequestResult.error(new ParseFailure(e));
        }
    }
}
