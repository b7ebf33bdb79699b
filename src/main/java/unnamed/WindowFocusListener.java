/*
 * One callback, given true when the window gains focus and false when it loses focus.
 */
package unnamed;

/** A page that wants to know when its host activity's window gains or loses focus. */
public interface WindowFocusListener {
    void onWindowFocusChanged(boolean hasFocus);
}
