/*
 * There are only two outcomes: the source loaded, or it failed.
 */
package unnamed;

/**
 * Loads a playback source; Result says how the load ended.
 */
public interface SourceLoader {
    enum Result {
        LOADED, FAILED
    }
}
