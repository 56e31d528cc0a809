package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the Kwai module's request payloads: AES with the module's key, as Base64 text.
 */
public class PayloadCipher {
    private static final byte[] KEY = "k3W7aP9xQ2mV5tB8".getBytes(StandardCharsets.UTF_8);

    /**
     * Returns null for a null payload or when encryption fails.
     */
    public static String encrypt(String payload) {
        if (payload == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            return Base64.encodeToString(cipher.doFinal(payload.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
