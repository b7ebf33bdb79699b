/*
 * Only the delivery step is defined here: the suggestion reply JSON goes, unparsed, to
 * AutoCallback.showAutoData.
 */
package unnamed;

/**
 * Loads the suggestions for a typed keyword {authorization, keyword}.
 */
public class AutoSuggestPresenter extends ReplyRequest<AutoCallback> {

    @Override
    protected void deliver(AutoCallback view, String json) {
        view.showAutoData(json);
    }
}
