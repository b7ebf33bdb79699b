/*
 * A thin LifecycleRequest subclass: requestData forwards to request, and deliver sends the
 * decrypted JSON to showDialogExitData.
 */
package unnamed;

import java.util.Map;

/**
 * Loads the exit popup (popup type 4) of the main screen; the decrypted reply goes to the DialogView.
 */
public class MainPresenter extends LifecycleRequest<DialogView> {
    public void requestData(String url, Map<String, Object> params) {
        request(url, params);
    }

    @Override
    protected void deliver(DialogView view, String json) {
        view.showDialogExitData(json);
    }
}
