package unnamed;

import com.evvelio.xiaoshuo.Bean.ReadBean;

import java.io.IOException;
import java.util.Map;

/**
 * Posts a chapter request and hands the decrypted body to the view on a separate thread.
 */
public class ReadRequestPresenter {

    // 网络数据仓库
    public HttpClient3 repository = new HttpClient3();
    //View
    public ReadView2 view;

    /**
     * Decrypts the body off the callback thread; any error is only printed and the view gets
     * nothing.
     */
    public class ResponseParseRunnable implements Runnable {
        public HttpResponse response;

        public ResponseParseRunnable(HttpResponse response) {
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
        view.onStart();
        repository.post(url, params, new HttpCallback() {
                    @Override
                    public ReadBean onResponse(HttpResponse response) throws IOException {
                        ReadRequestPresenter.this.view.onStop();
                        (new Thread(new ResponseParseRunnable(response))).start();
                        return null;
                    }

                    @Override
                    public void onFailure(HttpRequest request, IOException e) {
                        ReadRequestPresenter.this.view.onStop();
                        ReadRequestPresenter.this.view.onDetach();
                    }
                }
        );
    }
}
