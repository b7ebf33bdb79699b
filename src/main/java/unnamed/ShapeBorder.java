/*
 * A plain mutable holder; both fields start at zero.
 */
package unnamed;

/**
 * The outline drawn around a ClipShape cut-out: its colour and width in pixels.
 */
public class ShapeBorder {
    public int color;
    public float width;
}
