/*
 * ReplyRequest does the loading, and this subclass only hands the JSON to onWeekLoaded.
 */
package unnamed;

/**
 * Loads a page of the week chart {sex, start, length, ...}.
 */
public class WeekRequest extends ReplyRequest<WeekCallback> {

    @Override
    protected void deliver(WeekCallback view, String json) {
        view.onWeekLoaded(json);
    }
}
