/*
 * Every method is an empty default, so an implementer overrides only the states it shows.
 */
package unnamed;

/**
 * Loading states of a screen that loads one list (PreferencePresenter drives them).
 */
public interface BaseView {

    default void onLoading() {
    }

    default void onHideLoading() {
    }

    default void onLoadError() {
    }

    /** @param requestId the URL the data came from. */
    default void onLoadSuccess(String data, String requestId) {
    }
}
