/*
 * A shared singleton tab style named "Bottom" whose visibility is the mutable visible field, false
 * until something sets it.
 */
package unnamed;

public class BottomTabStyle extends TabStyle {
    public static BottomTabStyle instance = new BottomTabStyle();
    public boolean visible;

    public static BottomTabStyle getInstance() {
        return instance;
    }

    @Override
    public String getName() {
        return "Bottom";
    }

    @Override
    public boolean isVisible() {
        return visible;
    }
}
