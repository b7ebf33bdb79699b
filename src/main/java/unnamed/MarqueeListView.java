/*
 * Adds one show method to ApiCallback's request lifecycle hooks.
 */
package unnamed;

/**
 * Receives the inviters shown in the welfare tab's marquee (MarqueeRequest).
 */
public interface MarqueeListView extends ApiCallback {
    void showMarqueeData(String data);
}
