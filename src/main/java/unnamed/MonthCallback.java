/*
 * Declares the single callback through which one page of month-chart data arrives.
 */
package unnamed;

/**
 * Gets a page of the month chart (MonthRequest).
 */
public interface MonthCallback {

    void onMonthLoaded(String data);
}
