/*
 * Builds RecordTile as a service through Robolectric, calls its onClick, and checks that the
 * application's next started activity is MainActivity with the app.dori.RECORD action, comparing
 * the pair in one assertion.
 */
package app.dori

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecordTileTest {
    @Test fun clickOpensMainActivityToRecord() {
        Robolectric.setupService(RecordTile::class.java).onClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("app.dori.MainActivity" to "app.dori.RECORD", started.component?.className to started.action)
    }
}
