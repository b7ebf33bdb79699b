/*
 * setView and loadData only forward to attachView and request, so the view must be set before
 * loadData for the reply to arrive.
 */
package unnamed;

import java.util.Map;

/**
 * Asks the server to send an SMS code to {mobile}; the decrypted reply goes to showCodeResult.
 */
public class SendCodePresenter extends ReplyRequest<SendCodeView> {

    public void setView(SendCodeView view) {
        attachView(view);
    }

    public void loadData(String url, Map<String, Object> map) {
        request(url, map);
    }

    @Override
    protected void deliver(SendCodeView view, String json) {
        view.showCodeResult(json);
    }
}
