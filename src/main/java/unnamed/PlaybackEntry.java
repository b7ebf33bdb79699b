package unnamed;

/**
 * An item of a PlaybackController's queue, also told of its playback.
 */
public interface PlaybackEntry {
}
