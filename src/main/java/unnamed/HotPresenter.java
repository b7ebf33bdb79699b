/*
 * ReplyRequest does the loading; deliver only passes the reply on to showHotData.
 */
package unnamed;

/**
 * Loads the hot search keywords {authorization}.
 */
public class HotPresenter extends ReplyRequest<HotCallback> {

    @Override
    protected void deliver(HotCallback view, String json) {
        view.showHotData(json);
    }
}
