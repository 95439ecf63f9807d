package app.dori.update

import kotlinx.serialization.Serializable

/**
 * 릴리스와 그 원천(origin)을 함께 담는다.
 */
@Serializable
data class UpdateOffer(
    val origin: String,
    val release: UpdateRelease,
)
