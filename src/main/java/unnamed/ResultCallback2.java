/*
 * Extends ApiCallback with one callback receiving an API version string.
 */
package unnamed;

public interface ResultCallback2 extends ApiCallback {

    void onResult(String apiVersion);

}
