/*
 * requestData passes the url and params to ReplyRequest.request, and deliver hands each reply's
 * JSON string unchanged to the view's showClassifyInfoData.
 */
package unnamed;

import java.util.Map;

/**
 * Loads a page of the books of a sub-category, by tag and state.
 */
public class ClassifyInfoPresenter extends ReplyRequest<ClassifyInfoView> {

    @Override
    protected void deliver(ClassifyInfoView view, String json) {
        view.showClassifyInfoData(json);
    }

    public void requestData(String url, Map<String, Object> params) {
        request(url, params);
    }
}
