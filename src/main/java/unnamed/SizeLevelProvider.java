/*
 * Maps a file size, given as a long, to an integer level that the implementation chooses.
 */
package unnamed;

/**
 * Sorts a file size into a level.
 */
public interface SizeLevelProvider {
    int getSizeLevel(long fileSize);
}
