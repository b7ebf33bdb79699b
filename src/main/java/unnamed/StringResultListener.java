/*
 * Single-method callback that receives a text result.
 */
package unnamed;

public interface StringResultListener {
    void onResult(String text);
}
