/*
 * Connects Android's widget broadcast receiver to a RecordWidget instance, which the Glance
 * framework then renders.
 */
package app.dori

import androidx.glance.appwidget.GlanceAppWidgetReceiver

class RecordWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget = RecordWidget()
}
