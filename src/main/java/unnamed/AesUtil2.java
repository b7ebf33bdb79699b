/*
 * Encrypts and decrypts strings with the transformation below. Each call builds a fresh Cipher
 * from the key and iv strings, so no cipher state is shared between calls.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Symmetric part of the reply/request protocol: DESede/CBC/PKCS5Padding with a 24-byte key and an
 * 8-byte iv (UTF-8), the cipher text in Base64.
 */
public class AesUtil2 {

    private static final String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

    public static String encrypt(String data, String key, String iv) throws Exception {
        // Key and iv are taken as UTF-8 bytes; DESedeKeySpec needs at least 24 key bytes and CBC
        // needs an 8-byte iv, otherwise the call throws.
        byte[] out = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the Base64 on one line; decrypt decodes with DEFAULT, which also accepts
        // line breaks.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String data, String key, String iv) throws Exception {
        byte[] out = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode,
                SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
