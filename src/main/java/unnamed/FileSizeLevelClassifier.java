/*
 * Maps a size in bytes to a level from 1 to 4, using cut-offs at 10, 50 and 100 MiB.
 */
package unnamed;

/**
 * 文件大小分级器
 */
public class FileSizeLevelClassifier implements SizeLevelProvider {

    @Override
    public int getSizeLevel(long fileSize) {
        if (fileSize < 10 * 1024 * 1024) {
            return 1;
        }
        if (fileSize < 50 * 1024 * 1024) {
            return 2;
        }
        // For example, 60 MiB (62,914,560 bytes) passes the first two checks and gets level 3. Any
        // size of 100 MiB or more gets level 4.
        if (fileSize < 100 * 1024 * 1024) {
            return 3;
        }
        return 4;
    }
}
