/*
 * Lets a page report resume and register an OnExposeListener.
 */
package unnamed;

public interface PageLifecycle {
    void onResume();

    void attach(OnExposeListener listener);
}
