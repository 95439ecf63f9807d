/*
 * Builds random, time-ordered UUID strings and holds one fixed name-based folder ID.
 */
package app.dori.calendar

import java.security.SecureRandom
import java.util.UUID

object Ids {
    fun newId(): String {
        // The top 48 bits are epoch milliseconds, followed by version nibble 7 and 12 random bits.
        val mostSigBits =
            (System.currentTimeMillis() shl 16) or 0x7000L or random.nextInt(0x1000).toLong()
        // Sets the variant bits to 10 above 62 random bits.
        val leastSigBits = (random.nextLong() and 0x3FFFFFFFFFFFFFFFL) or Long.MIN_VALUE
        return UUID(mostSigBits, leastSigBits).toString()
    }

    // app.dori/folders/BIRTHDAYS, name-based v3.
    val birthdaysFolder = UUID
        .nameUUIDFromBytes("app.dori/folders/BIRTHDAYS".toByteArray(Charsets.UTF_8))
        .toString()

    private val random = SecureRandom()
}
