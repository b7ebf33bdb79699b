package unnamed;

/**
 * Where a PlaybackController's media comes from.
 */
public interface PlaybackSource {
}
