/*
 * Declares extra error, empty, loading and request-end notifications, each with an empty default
 * body, so an implementer overrides only those it shows.
 */
package unnamed;

/**
 * View side of the screens that report events (ClickReporter, ViewListReporter): the request
 * lifecycle of ApiCallback, the loading states of BaseView, plus the error / empty states the
 * screens show.
 */
public interface ActivityView extends ApiCallback, BaseView {

    /**
     * A String-code overload beside ApiCallback's onError(int, String); implementers have both,
     * and the argument type at the call site decides which one runs.
     */
    default void onError(String code, String msg) {
    }

    default void showError(String code, String msg) {
    }

    default void showFailureMessage(String code, String msg) {
    }

    default void onRequestFailed(String code, String msg) {
    }

    default void onNetworkError() {
    }

    default void showEmpty() {
    }

    default void onShowLoading() {
    }

    default void dismissLoading() {
    }

    default void onRequestEnd() {
    }

    default void onRequestComplete() {
    }

    default void onRequestCancel() {
    }

    default void onRequestError(String message, String url) {
    }

    default void showMessage(String code, String msg) {
    }
}
