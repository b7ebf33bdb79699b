/*
 * Adds a no-argument onError to the ApiCallback methods it inherits.
 */
package unnamed;

/**
 * View of an event-log report: start, reply, error and finish of the report.
 */
public interface TrackView extends ApiCallback {

    void onError();
}
