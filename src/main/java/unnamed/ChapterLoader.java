/*
 * Fetches a chapter list over HTTP and reports progress to a ChapterListView. load signals start.
 * On a response it signals finish and hands the response to a ResponseParser thread, which
 * decrypts the body and passes the text to showAllChapterListData. On a failure it signals finish,
 * then failed. setListener must come before load, because load calls the listener at once.
 */
package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import java.util.Map;

public class ChapterLoader {
    public HttpClient3 client = new HttpClient3();

    public ChapterListView listener;

    public void setListener(ChapterListView listener) {
        this.listener = listener;
    }

    public void load(String url, Map<String, Object> params) {
        listener.onRequestStart();
        client.request(url, params, new HttpCallback() {
            @Override
            public ReadBean onResponse(Response response) throws IOException {
                // Finish is reported before parsing begins, so the view hears it while the list is
                // still being decoded.
                listener.onRequestFinish();

                //启动线程，去读取和解析数据
                worker = new ResponseParser(response, listener);
                worker.start();
                return null;
            }

            @Override
            public void onFailure(Request request, IOException e) {
                listener.onRequestFinish();
                listener.onRequestFailed();
            }
        });
    }

    /**
     * Holds the parser thread from the latest response; each response replaces it.
     */
    public Thread worker;

    /**
     * Reads and decrypts the body on its own thread. Any exception is printed and the listener is
     * not called, so showAllChapterListData only gets text that was decrypted without error.
     */
    public static class ResponseParser extends Thread {
        public ChapterListView listener;
        public Response response;

        public ResponseParser(Response response, ChapterListView listener) {
            this.response = response;
            this.listener = listener;
        }

        @Override
        public void run() {
            super.run();
            try {
                String data = ResponseDecryptor.decrypt(response.body().string());
                // This callback runs on the parser thread, not on the thread that called load.
                listener.showAllChapterListData(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
