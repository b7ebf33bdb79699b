/*
 * One static flag, volatile so that a write on one thread is seen by reads on other threads.
 */
package unnamed;

/**
 * Screen state shared across the app: whether the end-of-book page is on screen.
 */
public class ViewBus {
    public static volatile boolean finishPageShowing;
}
