/*
 * Turns message digests into lower-case hex strings, either of a byte array or of a file read in
 * chunks, with MD5 and SHA-256 shortcuts in the nested classes. Each path feeds the data into the
 * given MessageDigest and calls digest(), which also resets it, then encodes the result with
 * toHex. A file that cannot be read, or an algorithm that cannot be obtained, yields "" rather
 * than an exception.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HexDigests {

    public static String digestFile(MessageDigest messageDigest, File file) {
        return HexDigests.hashFile(messageDigest, file);
    }

    public static String hashBytes(MessageDigest messageDigest, byte[] bs) {
        // Anything the caller has already fed into messageDigest is hashed together with bs.
        messageDigest.update(bs);
        return HexDigests.toHex(messageDigest.digest());
    }

    public static String digestBytes(MessageDigest messageDigest, byte[] bs) {
        return HexDigests.hashBytes(messageDigest, bs);
    }

    // Hashes the file's contents; returns "" when the path is not a regular file or cannot be read.
    public static String hashFile(MessageDigest messageDigest, File file) {
        if (file.isFile()) {
            FileInputStream fileInputStream = null;
            // The file is read in 4048-byte chunks, and only the n bytes actually read are fed to
            // the digest, so a short last chunk adds no stale data.
            byte[] bs = new byte[4048];
            try {
                fileInputStream = new FileInputStream(file);
                int n;
                while ((n = fileInputStream.read(bs)) != -1) {
                    messageDigest.update(bs, 0, n);
                }
            }
            catch (Exception exception) {
                // If the stream could not be opened or a read fails, the stream is closed, the
                // digest is reset and "" is returned.
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    }
                    catch (Exception closeException) {}
                }
                messageDigest.reset();
                return "";
            }
            catch (Throwable throwable) {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    }
                    catch (Exception exception) {}
                }
                throw throwable;
            }
            try {
                fileInputStream.close();
            }
            catch (Exception exception) {}
            return HexDigests.toHex(messageDigest.digest());
        }
        return "";
    }

    // Lower-case hex encoding.
    public static String toHex(byte[] bytes) {
        int high;
        int i;
        StringBuilder stringBuilder = new StringBuilder();
        for (i = 0; i < bytes.length; ++i) {
            int low;
            // The & 15 drops the sign extension that >> gives a negative byte: 0xAF is -81, -81 >>
            // 4 is -6, and -6 & 15 is 10.
            high = bytes[i] >> 4 & 15;
            low = bytes[i] & 15;
            // Nibbles 0-9 map to '0'-'9' by adding 48, and 10-15 map to 'a'-'f' by adding 97 - 10,
            // so 10 becomes 'a' and 15 becomes 'f'.
            high = high >= 10 ? high + 97 - 10 : high + 48;
            stringBuilder.append((char)high);
            low = low >= 10 ? low + 97 - 10 : low + 48;
            stringBuilder.append((char)low);
        }
        return stringBuilder.toString();
    }

    public static class Md5Hasher {
        public static String md5(byte[] bytes) {
            try {
                // Algorithm names are matched case-insensitively, so "md5" resolves like "MD5";
                // any exception gives "".
                return HexDigests.digestBytes(MessageDigest.getInstance("md5"), bytes);
            }
            catch (Exception exception) {
                return "";
            }
        }
    }

    public static class Sha256Hasher {
        public static String sha256(byte[] bytes) {
            try {
                return HexDigests.digestBytes(MessageDigest.getInstance("SHA-256"), bytes);
            }
            catch (Exception exception) {
                return "";
            }
        }

        /**
         * Returns "" for a non-regular or unreadable file or a missing algorithm; runtime
         * exceptions still propagate.
         */
        public static String sha256(File file) {
            try {
                return HexDigests.digestFile(MessageDigest.getInstance("SHA-256"), file);
            }
            catch (NoSuchAlgorithmException noSuchAlgorithmException) {
                return "";
            }
        }
    }

}
