/*
 * Opens a download stream through the shared HttpClient: it builds the request from the URL and
 * the given headers, executes it, wraps gzip bodies in a decompressing stream and returns a
 * StreamResponse adapter over the response and call. Cancel and close both act on the same call.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPInputStream;

public class HttpStreamFetcher implements StreamFetcher {

    /**
     * 根据下载链接获取InputStream
     *
     * @param url 下载链接
     * @param headers 头
     * @return StreamResponse 统一网络请求返回对象，提供获取InputStream和cancel等相关操作
     */
    @Override
    public StreamResponse openStream(int seek, String url, List<com.ss.android.socialbase.downloader.f.e> headers) throws IOException {
        HttpClient client = HttpClientProvider.getHttpClient();
        if (client == null) {
            // With no client available, no request is made and the caller gets an IOException
            // instead of null.
            throw new IOException("can't get httpClient");
        }
        HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
        requestBuilder.url(url);
        if (headers != null && headers.size() > 0) {
            for (com.ss.android.socialbase.downloader.f.e header : headers) {
                // Each header value is passed through UrlEncoder.encode before it is added.
                requestBuilder.addHeader(header.a(), UrlEncoder.encode(header.b()));
            }
        }
        HttpCall call = client.newCall(requestBuilder.build());
        // execute runs the request synchronously, so this method blocks until the response headers
        // arrive.
        HttpResponse response = call.execute();
        if (response == null) {
            throw new IOException("can't get response");
        }
        final HttpResponseBody body = response.getBody();
        if (body != null) {
            InputStream inputStream = body.byteStream();
            String encoding = response.header("Content-Encoding");
            // 响应为 gzip 编码时解压
            if (encoding != null && "gzip".equalsIgnoreCase(encoding)) {
                if (!(inputStream instanceof GZIPInputStream)) {
                    inputStream = new GZIPInputStream(inputStream);
                }
            }
            final InputStream finalInputStream = inputStream;
            return new StreamResponse() {
                @Override
                public InputStream getStream() throws IOException {
                    return finalInputStream;
                }

                @Override
                public int getStatusCode() throws IOException {
                    return response.getStatusCode();
                }

                @Override
                public void cancel() {
                    // Cancels only if the call is not already cancelled.
                    if (call != null && !call.isCanceled()) {
                        call.cancel();
                    }
                }

                @Override
                public void close() {
                    // The body is closed before the call is cancelled, and any Throwable is
                    // swallowed, so close never throws.
                    try {
                        if (body != null) {
                            body.close();
                        }
                        if (call != null && !call.isCanceled()) {
                            call.cancel();
                        }
                    } catch (Throwable ignore) {
                    }
                }

                @Override
                public String getHeader(String name) {
                    return response.header(name);
                }
            };
        }
        // A response without a body returns null, so callers must check for it before using the
        // stream.
        return null;
    }
}
