// Stand-in for the Basic4Android runtime (Encryption library): written from the app's call sites.
package anywheresoftware.b4a.object;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Password encryption: AES/GCM with a key derived from the password by PBKDF2 and a random salt.
 * Output = salt (16) + IV (12) + ciphertext with its tag, so decrypting with another password throws.
 */
public class B4XEncryption {
    private static final int SALT = 16, IV = 12, ITERATIONS = 10000;

    public byte[] Encrypt(byte[] data, String password) throws GeneralSecurityException {
        SecureRandom random = new SecureRandom();
        byte[] salt = new byte[SALT], iv = new byte[IV];
        random.nextBytes(salt);
        random.nextBytes(iv);
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, password, salt, iv).doFinal(data);
        return ByteBuffer.allocate(SALT + IV + encrypted.length).put(salt).put(iv).put(encrypted).array();
    }

    public byte[] Decrypt(byte[] data, String password) throws GeneralSecurityException {
        ByteBuffer in = ByteBuffer.wrap(data);
        byte[] salt = new byte[SALT], iv = new byte[IV], encrypted = new byte[data.length - SALT - IV];
        in.get(salt).get(iv).get(encrypted);
        return cipher(Cipher.DECRYPT_MODE, password, salt, iv).doFinal(encrypted);
    }

    private static Cipher cipher(int mode, String password, byte[] salt, byte[] iv) throws GeneralSecurityException {
        SecretKeyFactory f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] key = f.generateSecret(new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 128)).getEncoded();
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return c;
    }
}
