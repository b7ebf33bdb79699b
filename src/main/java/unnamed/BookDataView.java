/*
 * A view contract: one callback carrying the reply text, plus ApiCallback's request lifecycle.
 */
package unnamed;

/**
 * Gets the decrypted reply of BookDataLoader, with the request lifecycle of ApiCallback.
 */
public interface BookDataView extends ApiCallback {

    void showBookData(String data);
}
