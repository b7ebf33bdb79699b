/*
 * Callback that adds an error message on top of ApiCallback.
 */
package unnamed;

public interface ErrorCallback  extends ApiCallback{

    void onError(String msg);
}
