/*
 * HttpClient3 catches an IOException thrown from onResponse and reports it through onFailure with
 * the original request, so parse errors arrive there too.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Reply of an HttpClient3 request, delivered on the main thread. The response body is already read
 * into memory, so body().string() may be called there.
 */
public interface HttpCallback {

    void onFailure(Request request, IOException e);

    /** The return value is the parsed bean when the callback builds one, else null. */
    ReadBean onResponse(Response response) throws IOException;
}
