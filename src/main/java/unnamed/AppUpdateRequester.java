/*
 * A thin subclass of LifecycleRequest. setView attaches the view, requestData starts the call, and
 * deliver hands the reply JSON, unparsed, to showAppUpdateData.
 */
package unnamed;

import java.util.Map;

/**
 * Loads the app update data (popup type 2) for the launcher, which keeps it for the main screen.
 */
public class AppUpdateRequester extends LifecycleRequest<ReadView3> {
    public void setView(ReadView3 view) {
        attachView(view);
    }

    public void requestData(String url, Map<String, Object> params) {
        request(url, params);
    }

    @Override
    protected void deliver(ReadView3 view, String json) {
        view.showAppUpdateData(json);
    }
}
