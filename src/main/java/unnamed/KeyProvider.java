/*
 * Wraps RSA with PKCS#1 v1.5 padding around a public key that is read once from a raw resource and
 * cached in a static field. encryptKey and decryptKey both get the key through publicKey(), which
 * loads it on first use. Each call builds its own Cipher, so concurrent callers never share one.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import com.evvelio.xiaoshuo.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Asymmetric part of the protocol: the app's RSA public key (res/raw/rsa_public_key, X.509 DER in
 * Base64) seals the {"key","iv"} JSON of a request and opens the one of a reply (the server holds
 * the private key).
 */
public class KeyProvider {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static PublicKey publicKey;

    /** Encrypts the key JSON with the public key; Base64 result. */
    public static String encryptKey(Context context, String json) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey(context));
        // PKCS#1 v1.5 limits the UTF-8 input to the key's modulus size in bytes minus 11, and
        // longer JSON makes doFinal throw. NO_WRAP keeps the Base64 on one line.
        return Base64.encodeToString(cipher.doFinal(json.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** Decrypts a reply's encrypt_key (Base64) with the public key; returns the {"key","iv"} JSON. */
    public static String decryptKey(Context context, String b64) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, publicKey(context));
        return new String(cipher.doFinal(Base64.decode(b64, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }

    /**
     * Synchronized, so concurrent first calls load the key only once. If reading or parsing
     * throws, the field stays null and the next call tries again. The resource holds Base64 text,
     * which is decoded to DER before the X.509 spec is built.
     */
    private static synchronized PublicKey publicKey(Context context) throws Exception {
        if (publicKey == null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = context.getResources().openRawResource(R.raw.rsa_public_key)) {
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            byte[] der = Base64.decode(out.toString("UTF-8"), Base64.DEFAULT);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        }
        return publicKey;
    }
}
