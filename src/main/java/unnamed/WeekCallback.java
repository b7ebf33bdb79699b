/*
 * One callback that receives the reply as a JSON string.
 */
package unnamed;

/**
 * Gets a page of the week chart (WeekRequest).
 */
public interface WeekCallback {

    void onWeekLoaded(String data);
}
