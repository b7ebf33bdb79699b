/*
 * One static OkHttpClient and one main-thread Handler serve every instance, but each instance
 * tracks its own running calls, so cancel() stops only the calls made through it. Every request
 * goes through enqueue, which adds RequestManager's headers, records the call, buffers the reply
 * body off the main thread and posts delivery to the main thread. There, finished() drops the call
 * from tracking and suppresses callbacks for cancelled calls. Non-2xx answers are delivered as
 * failures.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's HTTP client (over OkHttp): posts form fields or a JSON object, reads the whole reply off
 * the main thread and hands it to the HttpCallback on the main thread. cancel() drops the calls
 * still running; their callbacks are not called.
 */
public class HttpClient3 {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Shared by all instances, so every request uses one connection pool: 15 seconds to connect,
     * 20 seconds per read.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * A double-checked singleton; volatile makes the fully built instance visible to other
     * threads. Instances made with new each keep their own call list.
     */
    private static volatile HttpClient3 instance;

    private final List<Call> calls = new ArrayList<>();

    public static HttpClient3 getInstance() {
        if (instance == null) {
            synchronized (HttpClient3.class) {
                if (instance == null) {
                    instance = new HttpClient3();
                }
            }
        }
        return instance;
    }

    /** POSTs the parameters as form fields. */
    public void request(String url, Map<String, ?> params, HttpCallback callback) {
        post(url, params, callback);
    }

    /** POSTs the parameters as form fields. */
    public void post(String url, Map<String, ?> params, HttpCallback callback) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Entries with a null key or value are skipped, and values are turned into text
                // with String.valueOf, so 3 becomes "3".
                if (entry.getKey() != null && entry.getValue() != null) {
                    form.add(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        enqueue(new Request.Builder().url(url).post(form.build()).build(), callback);
    }

    /** POSTs a JSON object body. */
    public void postJson(String url, JSONObject json, HttpCallback callback) {
        // A null object is posted as the body "{}".
        RequestBody body = RequestBody.create(json == null ? "{}" : json.toString(), JSON);
        enqueue(new Request.Builder().url(url).post(body).build(), callback);
    }

    /** True while a call of this client has not answered yet. */
    public boolean isRunning() {
        synchronized (calls) {
            return !calls.isEmpty();
        }
    }

    public void cancel() {
        synchronized (calls) {
            for (Call call : calls) {
                // Cancelling makes any delivery already queued on the main thread return early,
                // because finished() sees isCanceled().
                call.cancel();
            }
            // Cleared here, so isRunning() turns false at once even while cancelled replies are
            // still in flight.
            calls.clear();
        }
    }

    private void enqueue(Request plain, final HttpCallback callback) {
        Request.Builder builder = plain.newBuilder();
        for (Map.Entry<String, Object> header : RequestManager.getHeaders().entrySet()) {
            if (header.getValue() != null) {
                // header() replaces any header of the same name already on the request; null
                // values are left out.
                builder.header(header.getKey(), String.valueOf(header.getValue()));
            }
        }
        final Request request = builder.build();
        final Call call = CLIENT.newCall(request);
        synchronized (calls) {
            // Added before the call is enqueued, so a very fast reply cannot try to remove it
            // before it is in the list.
            calls.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                deliverFailure(call, callback, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                final Response buffered;
                try {
                    // A non-2xx code becomes an IOException carrying the code and URL, and goes to
                    // onFailure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + request.url());
                    }
                    ResponseBody body = response.body();
                    // Reading the whole body here, on OkHttp's thread, lets the callback call
                    // body().string() on the main thread without network I/O.
                    byte[] bytes = body == null ? new byte[0] : body.bytes();
                    MediaType type = body == null ? null : body.contentType();
                    buffered = response.newBuilder().body(ResponseBody.create(bytes, type)).build();
                } catch (IOException e) {
                    deliverFailure(call, callback, e);
                    return;
                } finally {
                    // Closes the original response on every path; the buffered copy needs no
                    // connection.
                    response.close();
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A call cancelled after its reply arrived is dropped here without any
                        // callback.
                        if (finished(call)) {
                            return;
                        }
                        try {
                            callback.onResponse(buffered);
                        } catch (IOException e) {
                            // An IOException from the callback's own parsing is handed back to it
                            // as a failure.
                            callback.onFailure(request, e);
                        }
                    }
                });
            }
        });
    }

    private void deliverFailure(final Call call, final HttpCallback callback, final IOException e) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!finished(call)) {
                    callback.onFailure(call.request(), e);
                }
            }
        });
    }

    /** Removes the call from the running ones; true when it was cancelled (no callback then). */
    private boolean finished(Call call) {
        synchronized (calls) {
            calls.remove(call);
        }
        return call.isCanceled();
    }
}
