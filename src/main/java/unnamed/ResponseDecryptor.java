/*
 * Unwraps an encrypted server reply: KeyProvider decrypts the envelope's encrypt_key into a JSON
 * object holding key and iv, and AesUtil2 uses them to decrypt encrypt_data. Null or empty input
 * returns an empty string, while malformed JSON or a missing field throws.
 */
package unnamed;

import android.text.TextUtils;

import com.evvelio.xiaoshuo.MyApplication;

import org.json.JSONObject;

public class ResponseDecryptor {

    public static String decrypt(String encryptedResponse) throws Exception {
        if (!TextUtils.isEmpty(encryptedResponse)) {
            JSONObject jsonObject = new JSONObject(encryptedResponse);
            String key = jsonObject.getString("encrypt_key");
            String data = jsonObject.getString("encrypt_data");
            String iv = KeyProvider.decryptKey(MyApplication.getContext(), key);
            JSONObject json = new JSONObject(iv);

            return AesUtil2.decrypt(data, json.getString("key"), json.getString("iv"));
        }
        return "";
    }
}
