/*
 * Hands the reply text of a month-chart request straight to the callback's onMonthLoaded.
 */
package unnamed;

/**
 * Loads a page of the month chart {sex, start, length, ...}.
 */
public class MonthRequest extends ReplyRequest<MonthCallback> {

    @Override
    protected void deliver(MonthCallback view, String json) {
        view.onMonthLoaded(json);
    }
}
