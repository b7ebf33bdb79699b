package unnamed;

/**
 * View of TrackPresenter (event log): start, reply, error and finish of the report.
 */
public interface TrackView extends ApiCallback {

    void onError();
}
