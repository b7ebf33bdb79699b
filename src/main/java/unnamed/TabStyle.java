/*
 * Declares only the two abstract answers; it holds no state or shared behaviour.
 */
package unnamed;

/**
 * A named tab style that can be shown or hidden.
 */
public abstract class TabStyle {
    public abstract String getName();

    public abstract boolean isVisible();
}
