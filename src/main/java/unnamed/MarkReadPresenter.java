/*
 * Adapts ReplyRequest to MessageView: setView attaches the view, loadData sends the map to the
 * given URL, and deliver passes the decrypted reply on.
 */
package unnamed;

import java.util.Map;

/**
 * Marks one message read {authorization, msg_uuid}; the decrypted reply goes to showMsgReadData.
 */
public class MarkReadPresenter extends ReplyRequest<MessageView> {

    public void setView(MessageView view) {
        attachView(view);
    }

    public void loadData(String url, Map<String, Object> map) {
        request(url, map);
    }

    @Override
    protected void deliver(MessageView view, String json) {
        view.showMsgReadData(json);
    }
}
