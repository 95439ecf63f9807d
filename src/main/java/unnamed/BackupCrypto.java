/*
 * Encrypts and decrypts password-protected backup streams with AES-GCM. encryptBackup writes a
 * fixed prefix: the header bytes, a random 16-byte salt and a random 12-byte iv. It then builds a
 * cipher from the password through createCipher and streams the input through copyLimited into a
 * CipherOutputStream. decryptBackup reads the same prefix, checks the header, rebuilds the cipher
 * from the stored salt and iv, and streams the rest through a CipherInputStream. The whole prefix
 * is passed as additional data, and the cancel callback runs between steps and before every read.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class BackupCrypto {

    /** Header bytes at the start of every backup. */
    public static final byte[] header;

    static {
        // Salt and iv offsets in both directions are computed from header.length, so changing this
        // string or the header charset moves where they are written and looked for.
        String magic = "DORI-BACKUP-1\n";
        Charset charset = CharsetConstants.HEADER_CHARSET;
        byte[] bytes = magic.getBytes(charset);
        header = bytes;
    }

    /**
     * Derive an AES-GCM cipher from [password] and the per-backup [salt]. The
     * password bytes and the derived key are zeroed after use.
     */
    public static Cipher createCipher(int mode, char[] password, byte[] salt, byte[] iv, byte[] aad) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        String passwordText = new String(password);
        Charset charset = CharsetConstants.KEY_CHARSET;
        byte[] passwordBytes = passwordText.getBytes(charset);

        byte[] key;
        try {
            key = KeyDerivation.deriveKey(passwordBytes, salt);
        } finally {
            // Runs even when deriveKey throws, so the encoded password bytes are cleared on every
            // path out of this call.
            Arrays.fill(passwordBytes, 0, passwordBytes.length, (byte) 0);
        }

        Cipher it;
        try {
            it = Cipher.getInstance("AES/GCM/NoPadding");
            // Mode 1 is Cipher.ENCRYPT_MODE and 2 is DECRYPT_MODE; the authentication tag is 128
            // bits and the key length comes from deriveKey.
            it.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            // Additional data must be supplied before any payload bytes pass through the cipher.
            it.updateAAD(aad);
        } finally {
            // Zeroes the derived key whether or not getInstance or init succeeded.
            Arrays.fill(key, 0, key.length, (byte) 0);
        }
        return it;
    }

    /**
     * Copies [input] to [output], checking [cancel] before each read; fails once
     * more than 512 MiB have been read.
     */
    public static void copyLimited(InputStream input, OutputStream output, Action cancel) throws IOException {
        byte[] buffer = new byte[65536];
        long copied = 0;
        while (true) {
            cancel.invoke();
            int read = input.read(buffer);
            if (read < 0) {
                return;
            }
            copied += read;
            // 536870912 is 512 × 1024 × 1024. The check runs before the write, so the chunk that
            // crosses the limit is never written. With full 65536-byte reads, 8192 chunks reach
            // exactly the limit and pass, and the next byte read fails.
            if (copied > 536870912L) {
                ColorCurve.failWithText("Backup exceeds 512 MiB");
                return;
            }
            output.write(buffer, 0, read);
        }
    }

    /**
     * Stream-decrypt a payload written by [encryptBackup], writing the plaintext
     * archive to [output]. The header, salt and iv are read first and checked
     * as AES-GCM additional data.
     */
    public static void decryptBackup(InputStream input, OutputTarget output, char[] password, CancellationToken cancel) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        CipherInputStream cin;

        cancel.invoke();
        // header, 16-byte salt, 12-byte iv
        int total = header.length + 28;

        // The prefix is the header plus 16 salt bytes plus 12 iv bytes; readFully throws
        // EOFException if the stream ends first.
        byte[] fixed = new byte[total];
        new DataInputStream(input).readFully(fixed);
        cancel.invoke();

        if (Arrays.equals(ArraySlices.copyRange(fixed, 0, header.length), header)) {
            // The salt is fixed[hl, hl+16) and the iv fixed[hl+16, total). The whole prefix is the
            // additional data, matching what encryptBackup passes.
            Cipher cipher = createCipher(2, password,
                    ArraySlices.copyRange(fixed, header.length, header.length + 16),
                    ArraySlices.copyRange(fixed, header.length + 16, total), fixed);
            cancel.invoke();
            cin = new CipherInputStream(new CancelAwareInputStream(input, cancel), cipher);
            try {
                copyLimited(cin, output, cancel);
            } catch (Throwable e) {
                StreamClosing.closeWithCause(cin, e);
                throw e;
            }
            cin.close();
            cancel.invoke();
            return;
        } else {
            ColorCurve.failWithText("Unknown backup format");
        }
    }

    /**
     * Stream-encrypt [input] into [output] as a self-describing payload:
     * the scheme header, the salt, the iv (all bound as AES-GCM additional
     * data), then the ciphertext. Passwords shorter than 10 characters are rejected.
     */
    public static void encryptBackup(FileInputStream input, OutputStream output, char[] password, CancellationToken cancel) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        cancel.invoke();

        // The length counts chars, so a 10-character password passes and a 9-character one fails.
        if (password.length >= 10) {
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);

            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);

            int headerLength = header.length;
            byte[] withSalt = Arrays.copyOf(header, headerLength + 16);
            System.arraycopy(salt, 0, withSalt, headerLength, 16);
            int withSaltLength = withSalt.length;
            // fixed ends up as header, salt, iv in that order, the layout decryptBackup slices.
            byte[] fixed = Arrays.copyOf(withSalt, withSaltLength + 12);
            System.arraycopy(iv, 0, fixed, withSaltLength, 12);
            // The prefix is written unencrypted, before any ciphertext.
            output.write(fixed);
            cancel.invoke();

            Cipher cipher = createCipher(1, password, salt, iv, fixed);
            cancel.invoke();

            CipherOutputStream cout = new CipherOutputStream(new GuardedOutputStream(output), cipher);
            try {
                copyLimited(input, cout, cancel);
            } catch (Throwable e) {
                StreamClosing.closeWithCause(cout, e);
                throw e;
            }
            // Closing finishes the cipher, which emits the GCM tag; without it the output cannot
            // be decrypted.
            cout.close();
            cancel.invoke();
        } else {
            ColorCurve.failWithText("Failed requirement.");
        }
    }

}
