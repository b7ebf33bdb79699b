/*
 * Lets a list screen follow one request's loading and completion.
 */
package unnamed;

/**
 * Lifecycle of a list request: loading shown, loading hidden, request done.
 */
public interface ReportView {
    void showLoading();

    void hideLoading();

    void onComplete();
}
