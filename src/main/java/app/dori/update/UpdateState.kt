/*
 * Holds one immutable snapshot of update progress: the current offer, flags and downloaded byte
 * count.
 */
package app.dori.update

data class UpdateState(
    val offer: UpdateOffer? = null,
    val ready: Boolean = false,
    val checking: Boolean = false,
    val downloading: Boolean = false,
    val downloadedBytes: Long = 0,
    val error: Boolean = false,
    val checked: Boolean = false,
)
