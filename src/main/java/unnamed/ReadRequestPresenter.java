package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Posts a chapter request and hands the decrypted body to the view, on the main thread (the
 * views it feeds update their layouts from it).
 */
public class ReadRequestPresenter {

    // 网络数据仓库
    public HttpClient3 repository = new HttpClient3();
    //View
    public ReadView2 view;

    /**
     * Decrypts the body; any error is only printed and the view gets nothing.
     */
    public class ResponseParseRunnable implements Runnable {
        public Response response;

        public ResponseParseRunnable(Response response) {
            this.response = response;
        }

        @Override
        public void run() {
            try {
                ReadRequestPresenter.this.view.showContent(ResponseDecryptor.decrypt(this.response.body().string()));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public ReadRequestPresenter() {
    }


    public void setView(ReadView2 view) {
        this.view = view;
    }

    /**
     * 加载章节数据
     */
    public void loadChapter(String url, Map<String, Object> params) {
        // Every call is followed by onStop on both success and failure; onDetach follows only on
        // failure.
        view.onStartRequest();
        repository.post(url, params, new HttpCallback() {
                    @Override
                    public ReadBean onResponse(Response response) throws IOException {
                        ReadRequestPresenter.this.view.onFinishRequest();
                        new ResponseParseRunnable(response).run();
                        return null;
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        ReadRequestPresenter.this.view.onFinishRequest();
                        ReadRequestPresenter.this.view.onCancelRequest();
                    }
                }
        );
    }
}
