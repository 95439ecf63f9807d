/*
 * Loads event data for a recording item in another coroutine context and publishes a receipt to
 * c3. This happens only if c1 and c2 still hold that item's id and version and the lookup reports
 * it completed. Otherwise the result is dropped, and errors put a generic message in c4.
 */
package unnamed

import android.content.res.Resources
import app.dori.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext

private suspend fun ReportLoadCoroutine(
  r: RecordingItem?, a: CalendarEventViewModel, e: Resources,
  d: mv0<*, *, *>, c1: ku1<String?>,
  c2:   ku1<Int?>,
  c3: ku1<RecordingReceipt?>,
  c4: ku1<String?>,
) {
  // A null item means nothing to load, so every holder is left unchanged.
  val p = r ?: return
  try {

    val xh = withContext(a90.g, CalendarEventsSuspendLambda(a, p, null))
    val canonicalUrl = c1.value
    val id = p.id
    val h = p.version
    // Only publish the result if the same item is still selected and finished.
    if (canonicalUrl == id) {
      val u = c2.value

      if (u != null && u == h) {
        val hx = RecordingLookup.findItem(a, p.id, h)
        if (hx?.status == "completed") {
          // A completed item with no loaded data counts as a failure, not an empty receipt.
          if (xh != null) {
            val ds =
              ReceiptMapper.buildReceiptSummary(xh, e, d, 4)

            val copy = RecordingReceipt(p, ds)
            c3.setValue(copy)
          } else {
            c4.setValue(e.getString(R.string.failure_generic))
          }
        }
      }
    }
  } catch (ex: CancellationException) {
    throw ex
  } catch (ex: Exception) {
    c4.setValue(e.getString(R.string.failure_generic))
  }
}
