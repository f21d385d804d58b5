package android.senkron.SSM.net.application;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the user name and password before they are sent: AES/ECB/PKCS5Padding, the key is the
 * first 16 bytes of SHA-256(key), and the output is Base64 (NO_WRAP).
 */
public class Cyrpto {

    public Cyrpto() {
    }

    public String _encrypt(String plain, String key) throws Exception {
        byte[] anahtar = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8")), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(anahtar, "AES"));
        return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
