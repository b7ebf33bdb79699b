/*
 * requestData forwards the url and params to ReplyRequest.request, and deliver passes each reply's
 * JSON string unchanged to the view's showTagData.
 */
package unnamed;

import java.util.Map;

/**
 * Loads the tags of a sub-category {authorization, category_uuid}.
 */
public class ClassifyTagPresenter extends ReplyRequest<ClassifyTagView> {

    @Override
    protected void deliver(ClassifyTagView view, String json) {
        view.showTagData(json);
    }

    public void requestData(String url, Map<String, Object> params) {
        request(url, params);
    }
}
