/*
 * Decrypts Base64 text with AES in CBC mode with PKCS5 padding and returns it as a UTF-8 string.
 * Every call uses the same fixed key and IV bytes.
 */
package app.billing

import java.nio.charset.StandardCharsets
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesDecryptor {
    val key = "YOUR_AES_KEY_16B".toByteArray(StandardCharsets.UTF_8)
    val iv = "YOUR_AES_IV_16B_".toByteArray(StandardCharsets.UTF_8)

    fun decrypt(encryptedText: String?): String? {
        return try {
            val encryptedData = Base64.getDecoder().decode(encryptedText)
            val secretKeySpec = SecretKeySpec(key, "AES")
            val ivParameterSpec = IvParameterSpec(iv)

            val decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            decryptCipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec)

            val decrypted = decryptCipher.doFinal(encryptedData)
            String(decrypted, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
