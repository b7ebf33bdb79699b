/*
 * The view gets the raw reply text of the interest save.
 */
package unnamed;

/**
 * Receives the reply of saving the reader's interests.
 */
public interface SavePreferenceView extends ApiCallback {
    void onSaveResult(String result);
}
