/*
 * Thin LifecycleRequest subclass: setView attaches the receiver, requestData starts the request,
 * and deliver passes the reply string straight to showActivityData.
 */
package unnamed;

import java.util.Map;

/**
 * Loads the activity popup (popup type 1) for the launcher, which keeps it for the main screen.
 */
public class ActivityRequester extends LifecycleRequest<ActivityDataView> {
    public void setView(ActivityDataView view) {
        attachView(view);
    }

    public void requestData(String url, Map<String, Object> params) {
        request(url, params);
    }

    @Override
    protected void deliver(ActivityDataView view, String json) {
        view.showActivityData(json);
    }
}
