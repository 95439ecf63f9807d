/*
 * Encrypts and decrypts backup streams with AES-GCM, using a key that scrypt derives from a
 * passphrase. encrypt writes a header of magic, random salt and nonce, then streams ciphertext.
 * decrypt reads and checks that header, rebuilds the same cipher, and streams plaintext out. Both
 * bind the header as associated data and cap the plaintext copied at LIMIT.
 */
package app.dori.backup

import java.io.DataInputStream
import java.io.InputStream
import java.io.OutputStream
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.crypto.generators.SCrypt

object ArchiveCipher {
    private val magic = "DORI-BACKUP-1\n".toByteArray(Charsets.US_ASCII)
    /**
     * 536,870,912 bytes of plaintext, counted by copyBounded in both directions.
     */
    private const val LIMIT = 512L * 1024 * 1024

    /** Encrypts one backup archive. The 42-byte header is bound as AEAD associated data. */
    fun encrypt(input: InputStream, output: OutputStream, passphrase: CharArray) {
        require(passphrase.size >= 10)
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val nonce = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val header = magic + salt + nonce
        output.write(header)
        cipher(Cipher.ENCRYPT_MODE, passphrase, salt, nonce, header).let { cipher ->
            CipherOutputStream(output, cipher).use { stream ->
                input.copyBounded(stream)
            }
        }
    }

    /** Decrypts a backup archive into [output]. */
    fun decrypt(input: InputStream, output: OutputStream, passphrase: CharArray) {
        val header = ByteArray(magic.size + 16 + 12)
        // readFully throws EOFException when the input holds fewer than 42 bytes.
        DataInputStream(input).readFully(header)
        require(header.copyOfRange(0, magic.size).contentEquals(magic)) { "Unknown backup format" }
        val salt = header.copyOfRange(magic.size, magic.size + 16)
        val nonce = header.copyOfRange(magic.size + 16, header.size)
        cipher(Cipher.DECRYPT_MODE, passphrase, salt, nonce, header).let { cipher ->
            CipherInputStream(input, cipher).use { stream ->
                stream.copyBounded(output)
            }
        }
    }

    private fun cipher(mode: Int, passphrase: CharArray, salt: ByteArray, nonce: ByteArray, aad: ByteArray): Cipher {
        val pwd = String(passphrase).toByteArray(Charsets.UTF_8)
        val key = try {
            // scrypt with N=32768, r=8, p=1 yields 32 bytes, so the cipher uses AES-256.
            SCrypt.generate(pwd, salt, 32768, 8, 1, 32)
        } finally {
            pwd.fill(0)
        }
        return try {
            Cipher.getInstance("AES/GCM/NoPadding").also {
                it.init(mode, SecretKeySpec(key, "AES"), GCMParameterSpec(128, nonce))
                // Associated data must be set before any payload, so editing any header byte fails
                // the GCM tag check.
                it.updateAAD(aad)
            }
        } finally {
            // SecretKeySpec keeps its own copy, so wiping the derived bytes here leaves the
            // initialised cipher usable.
            key.fill(0)
        }
    }

    private fun InputStream.copyBounded(output: OutputStream) {
        var total = 0L
        val buffer = ByteArray(64 * 1024)
        while (true) {
            val read = read(buffer)
            if (read < 0) return
            total += read
            // The check runs before write, so a chunk that crosses the limit is never written.
            require(total <= LIMIT) { "Backup exceeds 512 MiB" }
            output.write(buffer, 0, read)
        }
    }
}
