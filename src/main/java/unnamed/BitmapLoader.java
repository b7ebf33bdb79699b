/*
 * Each load starts its own named thread, runs a blocking OkHttp call there and decodes the body
 * with BitmapFactory. It then posts exactly one result, to one of the two callback methods,
 * through MAIN onto the main looper. One OkHttpClient is shared by every load.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a picture by URL off the main thread and decodes it; the callback runs on the main
 * thread: onSuccess with the bitmap, or onFailure with the HTTP code (-1 when no reply or no
 * picture came).
 */
public final class BitmapLoader {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void load(final String url, final BitmapRequest.Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                int code = -1;
                String msg;
                // try-with-resources closes the response, and with it the body, once decoding is
                // done, whatever the outcome.
                try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
                    code = response.code();
                    if (response.isSuccessful() && response.body() != null) {
                        bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                    }
                    // A successful reply whose body is not a picture also fails, but with the real
                    // HTTP code, for example onFailure(200, ...).
                    msg = bitmap == null ? "no picture at " + url : "";
                } catch (IOException | IllegalArgumentException e) {
                    msg = String.valueOf(e.getMessage());
                }
                // Final copies are needed because the posted Runnable can capture only effectively
                // final locals, and bitmap and code are reassigned above.
                final Bitmap result = bitmap;
                final int status = code;
                final String message = msg;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(status, message);
                        }
                    }
                });
            }
        }, "bitmap-loader").start();
    }
}
