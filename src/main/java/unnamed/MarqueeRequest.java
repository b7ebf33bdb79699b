/*
 * Needs only deliver: LifecycleRequest sends the request and runs the view's lifecycle hooks
 * around it.
 */
package unnamed;

/**
 * Loads the inviters shown in the welfare marquee {authorization}; the decrypted reply goes to the MarqueeListView.
 */
public class MarqueeRequest extends LifecycleRequest<MarqueeListView> {
    @Override
    protected void deliver(MarqueeListView view, String json) {
        view.showMarqueeData(json);
    }
}
