/*
 * One method, which takes a page of the chart as a string.
 */
package unnamed;

/**
 * Gets a page of the top authors chart (GodRequest).
 */
public interface GodCallback {

    void onGodLoaded(String data);
}
