/*
 * One method, which receives the keyword reply as a raw string.
 */
package unnamed;

/**
 * Gets the hot search keywords (HotPresenter).
 */
public interface HotCallback {

    void showHotData(String data);
}
