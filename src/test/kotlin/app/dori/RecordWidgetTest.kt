/*
 * Renders RecordWidget to RemoteViews with Glance, inflates them into a FrameLayout, and clicks
 * the widget's clickable view, expecting MainActivity to start with the record action.
 */
package app.dori

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.glance.appwidget.compose
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RecordWidgetTest {
    /**
     * Depth-first walk that returns each view with a click listener, a parent before its children;
     * a view that is not a ViewGroup contributes only itself or nothing.
     */
    private fun clickable(view: View): List<View> =
        (if (view.hasOnClickListeners()) listOf(view) else emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { clickable(group.getChildAt(it)) } } ?: emptyList())

    @Test fun buttonOpensMainActivityToRecord() {
        val app = RuntimeEnvironment.getApplication()
        val views = runBlocking { RecordWidget().compose(app) }
        // single() fails the test unless the widget has exactly one clickable view.
        clickable(views.apply(app, FrameLayout(app))).single().performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals("app.dori.MainActivity" to "app.dori.RECORD", started.component?.className to started.action)
    }
}
