/*
 * Maps a point from a view's local coordinates to window coordinates, using a matrix and an int
 * array that the caller supplies and reuses.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

// Builds the transform from the view's coordinates to window coordinates and writes it into the given array.
public final class ViewCoordinateMapper {
    public static final ViewCoordinateMapper instance = new ViewCoordinateMapper();

    public final void computeWindowMatrix(
        View view,
        float[] point,
        Matrix scratchMatrix,
        int[] scratchLocationInWindow
    ) {
        scratchMatrix.reset();

        // transformMatrixToGlobal yields a matrix that maps local coordinates to screen
        // coordinates, and the later translation shifts that into window space.
        view.transformMatrixToGlobal(scratchMatrix);

        // Climbs the parents for as long as they are views, which ends on the topmost view of the
        // hierarchy.
        View rootView = view;
        ViewParent cursor = view.getParent();
        while (cursor instanceof View) {
            rootView = (View) cursor;
            cursor = rootView.getParent();
        }

        rootView.getLocationOnScreen(scratchLocationInWindow);
        int[] scratchInWindow = scratchLocationInWindow;
        // Both screen values must be read here, because the next call overwrites the same array.
        int screenX = scratchInWindow[0];
        int screenY = scratchInWindow[1];
        View rootViewNonNull = rootView;

        rootViewNonNull.getLocationInWindow(scratchInWindow);
        int localY2 = scratchInWindow[0];
        int localZ2 = scratchInWindow[1];
        Matrix matrix = scratchMatrix;
        // The window offset minus the screen offset turns screen space into window space, e.g.
        // window (0,0) and screen (0,100) give a shift of (0,-100).
        float rootToWindowX = localY2 - screenX;
        float rootToWindowY = localZ2 - screenY;
        matrix.postTranslate(rootToWindowX, rootToWindowY);

        ns1.t0(scratchMatrix, point);
    }
}
