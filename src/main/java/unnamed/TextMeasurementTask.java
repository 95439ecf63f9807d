/*
 * Measures text layout off the calling path inside a nested mutable snapshot taken from the
 * current one, wrapped in a trace section. It resolves defaults for the layout node and builds a
 * MeasurePass over the children, or an empty list when there are none. It computes the maximum
 * width and then the minimum width. On success the nested snapshot is applied, checked and
 * disposed; on failure it is disposed and the error rethrown.
 */
package unnamed;

import android.os.Trace;

import java.util.List;

public final class TextMeasurementTask implements Runnable {
    public final LayoutSnapshot layoutNode;
    public final TextDirection textMeasurer;
    public final List children;
    public final MeasurePolicy measurePolicy;
    public final Constraints constraints;
    public final FontProvider fontProvider;
    public final boolean isRtl;

    public TextMeasurementTask(LayoutSnapshot layoutNode, TextDirection textMeasurer, List children, MeasurePolicy measurePolicy, Constraints constraints, FontProvider fontProvider, boolean isRtl) {
        this.layoutNode = layoutNode;
        this.textMeasurer = textMeasurer;
        this.children = children;
        this.measurePolicy = measurePolicy;
        this.constraints = constraints;
        this.fontProvider = fontProvider;
        this.isRtl = isRtl;
    }

    @Override
    public final void run() {
        LayoutSnapshot layoutNode = this.layoutNode;
        TextDirection textMeasurer = this.textMeasurer;
        MeasurePolicy measurePolicy = this.measurePolicy;
        Constraints constraints = this.constraints;
        FontProvider fontProvider = this.fontProvider;
        boolean isRtl = this.isRtl;

        Trace.beginSection("BackgroundTextMeasurement");
        try {
            Snapshot currentSnapshot = SnapshotKt.currentSnapshot();
            MutableSnapshot mutableSnapshot = null;
            MutableSnapshot parentSnapshot = currentSnapshot instanceof MutableSnapshot ? (MutableSnapshot) currentSnapshot : null;
            // A nested snapshot can only be taken from a mutable current snapshot. A read-only
            // one, or a failed nesting, throws before any measuring starts.
            if (parentSnapshot == null || (mutableSnapshot = parentSnapshot.takeNestedMutableSnapshot(null, null)) == null) {
                throw new IllegalStateException("Cannot create a mutable snapshot of an read-only snapshot");
            }
            try {
                Snapshot previousSnapshot = mutableSnapshot.makeCurrent();
                try {
                    LayoutSnapshot resolvedNode = NotesComposeUtils.resolveDefaults(layoutNode, textMeasurer);
                    List childList = this.children;
                    if (childList == null) {
                        childList = AnswerOption.EMPTY;
                    }
                    MeasurePass measurePass = new MeasurePass(measurePolicy, resolvedNode, childList, constraints, fontProvider, isRtl);
                    measurePass.computeMaxWidth();
                    measurePass.computeMinWidth();
                } finally {
                    // Restoring in finally leaves the thread's previous snapshot current even when
                    // measuring throws.
                    SnapshotKt.restoreCurrent(previousSnapshot);
                }
            } catch (Throwable t) {
                // On failure the nested snapshot is disposed without apply being called, and the
                // original error propagates.
                mutableSnapshot.dispose();
                throw t;
            }
            // apply runs only after the previous snapshot has been restored, and check() acts on
            // its result before disposal.
            mutableSnapshot.apply().check();
            mutableSnapshot.dispose();
        } finally {
            // endSection in finally pairs with the beginSection above on every exit path.
            Trace.endSection();
        }
    }
}
