/*
 * ReplyRequest handles the request; this only hands the reply string to onGodLoaded.
 */
package unnamed;

/**
 * Loads a page of the top authors chart {author_sex, start, length}.
 */
public class GodRequest extends ReplyRequest<GodCallback> {

    @Override
    protected void deliver(GodCallback view, String json) {
        view.onGodLoaded(json);
    }
}
