/*
 * The three outcomes of applying an action: applied with a receipt, held back with a proposal for
 * review, or rejected with a reason.
 */
package app.dori.actions

sealed interface ApplyResult {
    data class Applied(val receipt: Receipt, val repeated: Boolean = false) : ApplyResult
    data class NeedsReview(val proposal: Proposal) : ApplyResult
    data class Rejected(val reason: String) : ApplyResult
}
