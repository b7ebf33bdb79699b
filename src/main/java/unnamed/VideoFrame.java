package unnamed;

/**
 * One decoded frame of a video, at its time.
 */
public interface VideoFrame {
}
