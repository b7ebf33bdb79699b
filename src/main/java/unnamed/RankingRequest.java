/*
 * Adapts the generic reply request to RankingCallback: each reply string goes straight to
 * onRankingLoaded, with no parsing on the way.
 */
package unnamed;

/**
 * Loads a page of a book chart {sex, is_finish, start, length, ...}.
 */
public class RankingRequest extends ReplyRequest<RankingCallback> {

    @Override
    protected void deliver(RankingCallback view, String json) {
        view.onRankingLoaded(json);
    }
}
