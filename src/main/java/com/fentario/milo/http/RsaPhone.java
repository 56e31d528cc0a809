/*
 * Encrypts one text with an embedded RSA public key and PKCS#1 v1.5 padding. The ciphertext comes
 * back as single-line Base64.
 */
package com.fentario.milo.http;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

//敏感字段用服务器公钥 RSA 加密后 Base64 上传
public class RsaPhone {
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAx74Z9SoDnJUVhKLTs28eA09QfMdI+YuZLVh50fj15GT2zq83kSs8z7kpNcrDOXyesdxkZrjA7DjLjXF/f8lA8uTnkDltRDU85aaXeCXQGeWQKUr5DZoCGLN17Ccuy7+udsEK9fGVFJVzhHg+PLfuMpyPpjwRCTBSy9hphsSRwnwZ51hNQ9k/8VXtplwIVf1fuMTzf/QR+y4yEm/v5uB6mzbfAnov8h4YYBc/cvqznGTVdt2u0siQuGZc9EPpVdq9Qh8L75aOywqCGlzhiEiHeS1vf5s9wIP3uEU//WSeJAqpYQ4gfxvFOF4EZ3uIYJN7FcGEaDuAxr8MzK11vj7W7wIDAQAB";

    /**
     * Null is sent as an empty text. Returns "" when encryption fails.
     */
    public static String jiami(String text) {
        try {
            // The key is parsed from its Base64 X.509 form on every call; nothing is kept between
            // calls.
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            // With PKCS#1 padding one block holds at most the key size in bytes minus 11, so a
            // longer UTF-8 text throws and the method returns "".
            byte[] data = cipher.doFinal((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
