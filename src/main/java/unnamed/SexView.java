/*
 * The view gets the raw reply text of the gender save.
 */
package unnamed;

/**
 * Receives the reply of saving the reader's gender (SexRequest).
 */
public interface SexView extends ApiCallback {
    void showSavePreferData(String data);
}
