/*
 * ReplyRequest supplies the request handling; this override only routes the reply string to the
 * view's single method.
 */
package unnamed;

/**
 * Loads one feedback entry with its reply {authorization, feedback_uuid}; the decrypted reply goes to showHistoryDetailData.
 */
public class FeedBackDetailPresenter extends ReplyRequest<FeedBackDetailView> {

    @Override
    protected void deliver(FeedBackDetailView view, String json) {
        view.showHistoryDetailData(json);
    }
}
