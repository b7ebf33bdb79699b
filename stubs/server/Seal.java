package server;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The server's side of the reply protocol (part of the server replacement): a reply is sealed as
 * {@code {encrypt_key, encrypt_data}}, where encrypt_data is the JSON under DESede/CBC/PKCS5Padding
 * with a fresh 24-character key and 8-character iv, and encrypt_key is {@code {"key","iv"}} under
 * RSA/ECB/PKCS1Padding with the server's private key (the app opens it with the public key).
 * Sealed requests are opened the other way round.
 */
public class Seal {

    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private final PrivateKey privateKey;
    private final SecureRandom random = new SecureRandom();

    public Seal(Path privateKeyFile) throws Exception {
        byte[] der = Base64.getMimeDecoder().decode(Files.readAllBytes(privateKeyFile));
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    public String seal(String json) throws Exception {
        String key = randomString(24);
        String iv = randomString(8);
        JsonObject keyJson = new JsonObject();
        keyJson.addProperty("key", key);
        keyJson.addProperty("iv", iv);
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, privateKey);
        JsonObject sealed = new JsonObject();
        sealed.addProperty("encrypt_key", Base64.getEncoder().encodeToString(
                rsa.doFinal(keyJson.toString().getBytes(StandardCharsets.UTF_8))));
        sealed.addProperty("encrypt_data", des(Cipher.ENCRYPT_MODE, json.getBytes(StandardCharsets.UTF_8), key, iv));
        return sealed.toString();
    }

    /** Opens a sealed request body: returns the decrypted JSON text. */
    public String open(String encryptKey, String encryptData) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, privateKey);
        String keyText = new String(rsa.doFinal(Base64.getMimeDecoder().decode(encryptKey)), StandardCharsets.UTF_8);
        JsonObject keyJson = JsonParser.parseString(keyText).getAsJsonObject();
        String key = keyJson.get("key").getAsString();
        String iv = keyJson.get("iv").getAsString();
        Cipher des = desCipher(Cipher.DECRYPT_MODE, key, iv);
        return new String(des.doFinal(Base64.getMimeDecoder().decode(encryptData)), StandardCharsets.UTF_8);
    }

    private String des(int mode, byte[] input, String key, String iv) throws Exception {
        return Base64.getEncoder().encodeToString(desCipher(mode, key, iv).doFinal(input));
    }

    private static Cipher desCipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DESede")
                        .generateSecret(new DESedeKeySpec(key.getBytes(StandardCharsets.UTF_8))),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    private String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        }
        return sb.toString();
    }
}
