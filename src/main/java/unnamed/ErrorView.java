/*
 * Implementers get a title and a message text to display.
 */
package unnamed;

/**
 * Shows a failed request.
 */
public interface ErrorView {
    void showError(String title, String message);
}
