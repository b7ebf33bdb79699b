package unnamed;

/**
 * The surface a PlaybackController draws on.
 */
public interface RenderSurface {
}
