/*
 * Encrypts and decrypts byte arrays with AES/ECB/PKCS5Padding, taking the key from AesKeys.KEYS by
 * a one-based type number. encryptToBase64 chains encrypt with Base64Util.encode. Each call builds
 * a fresh Cipher, so no cipher state is shared between calls.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

    public static byte[] encrypt(int type, byte[] content) throws Exception {
        // type is one-based, so type 1 uses KEYS[0]. Zero, a negative value or a number past the
        // array end skips the cipher and returns an empty array, and decrypt does the same.
        if ((type - 1) >= 0 && AesKeys.KEYS.length > type - 1) {
            byte[] key = AesKeys.KEYS[type - 1].getBytes();
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            return cipher.doFinal(content);
        }
        return new byte[]{};
    }

    public static byte[] decrypt(int type, byte[] content) throws Exception {
        if ((type - 1) >= 0 && AesKeys.KEYS.length > type - 1) {
            byte[] key = AesKeys.KEYS[type - 1].getBytes();
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return cipher.doFinal(content);
        }
        return new byte[]{};
    }



    public static String encryptToBase64(int type, byte[] content) {
        try {
            // An exception from encrypt or from encoding falls through to the empty string below.
            return Base64Util.encode(encrypt(type, content));
        } catch (Exception loggable) {
            // 加密失败时返回空字符串
        }
        return "";
    }



}
