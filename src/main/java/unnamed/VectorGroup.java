/*
 * A group node in a vector drawing tree. It holds ordered child nodes, a transform built lazily
 * into a 4x4 float matrix, an optional clip path built from path data, and a running record of
 * whether every descendant uses one solid color. insert stores a child, folds the child's color
 * into that record, passes this group's invalidator down and invalidates. draw rebuilds the matrix
 * and clip only when their flags are set, applies both around the children, then restores the
 * drawing state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class VectorGroup extends VectorNode {
    public Continuation2 parent;
    public List clipPathData;
    public PathShape clipPath;
    public boolean clipPathDirty;
    public boolean dirty;
    public float[] matrix;
    public float pivotY;
    public float rotation;
    public float scaleY;
    public long tint;
    public String name = "";
    public final ArrayList children = new ArrayList();
    /**
     * Starts true and is only ever set false in this class, so once a non-solid or mismatched
     * color is seen the group stays untintable.
     */
    public boolean tintable = true;
    public float pivotX;
    public float scaleX = 1.0f;
    /**
     * Field initializers run in order, so translationX and translationY copy pivotX and pivotY
     * while both are still 0.
     */
    public float translationX = pivotX;
    public float translationY = pivotY;
    public final GroupInvalidator invalidator;

    public VectorGroup() {
        int i = VectorDefaults.FLAGS;
        this.clipPathData = AnswerOption.EMPTY;
        this.clipPathDirty = true;
        this.tint = ColorValues.UNSPECIFIED;
        this.scaleY = scaleX;
        this.dirty = true;
        this.invalidator = new GroupInvalidator(0, this);
    }

    public final void insert(int i, VectorNode instance) {
        // An index inside the list replaces the child there instead of shifting; any larger index
        // appends at the end, not at that index.
        if (i < this.children.size()) {
            this.children.set(i, instance);
        } else {
            this.children.add(instance);
        }
        accumulateTint(instance);
        instance.setInvalidator(this.invalidator);
        invalidate();
    }

    public final void updateTint(long j) {
        if (this.tintable && j != 16) {
            long j2 = this.tint;
            if (j2 == 16) {
                this.tint = j;
                return;
            }
            int i = VectorDefaults.FLAGS;
            // Only red, green and blue are compared, so two colors that differ only in alpha keep
            // the group tintable, while any channel mismatch ends tinting.
            if (ColorValues.red(j2) != ColorValues.red(j) || ColorValues.green(this.tint) != ColorValues.green(j) || ColorValues.blue(this.tint) != ColorValues.blue(j)) {
                this.tintable = false;
                this.tint = ColorValues.UNSPECIFIED;
            }
        }
    }

    public final void accumulateTint(VectorNode node) {
        // Fill is checked before stroke. A null paint is skipped, and a paint that is not a
        // SolidPaint disables tinting.
        if (node instanceof VectorPathNode) {
            VectorPathNode pathNode = (VectorPathNode) node;
            PaintSource fill = pathNode.fill;
            if (this.tintable && fill != null) {
                if (fill instanceof SolidPaint) {
                    updateTint(((SolidPaint) fill).color);
                } else {
                    this.tintable = false;
                    this.tint = ColorValues.UNSPECIFIED;
                }
            }
            PaintSource stroke = pathNode.stroke;
            if (!this.tintable || stroke == null) {
                return;
            }
            if (stroke instanceof SolidPaint) {
                updateTint(((SolidPaint) stroke).color);
                return;
            } else {
                this.tintable = false;
                this.tint = ColorValues.UNSPECIFIED;
                return;
            }
        } else if (node instanceof VectorGroup) {
            VectorGroup group = (VectorGroup) node;
            if (group.tintable && this.tintable) {
                updateTint(group.tint);
                return;
            }
            this.tintable = false;
            this.tint = ColorValues.UNSPECIFIED;
        }
    }

    @Override
    public final void draw(DrawTarget target) {
        if (this.dirty) {
            float[] matrix = this.matrix;
            if (matrix == null) {
                matrix = MatrixOps.identity();
                this.matrix = matrix;
            } else {
                MatrixOps.reset(matrix);
            }
            // Translating by translation plus pivot, rotating and scaling, then translating back
            // by the pivot makes rotation and scale act about the pivot. Scale 2 about pivot x 5
            // leaves x 5 fixed and moves x 6 to 7.
            MatrixOps.translate(matrix, this.translationX + this.pivotX, this.translationY + this.pivotY);
            float rotation = this.rotation;
            if (matrix.length >= 16) {
                // The constant converts degrees to radians. Entries 0-3 and 4-7 are mixed as a
                // rotation about the z axis, and arrays shorter than 16 skip rotation and scale.
                double d = 0.017453292519943295d * rotation;
                float sin = (float) Math.sin(d);
                float cos = (float) Math.cos(d);
                float f = matrix[0];
                float f2 = matrix[4];
                float f3 = -sin;
                float f4 = matrix[1];
                float f5 = matrix[5];
                float f6 = matrix[2];
                float f7 = matrix[6];
                float f8 = matrix[3];
                float f9 = matrix[7];
                matrix[0] = (sin * f2) + (cos * f);
                matrix[1] = (sin * f5) + (cos * f4);
                matrix[2] = (sin * f7) + (cos * f6);
                matrix[3] = (sin * f9) + (cos * f8);
                matrix[4] = (f2 * cos) + (f * f3);
                matrix[5] = (f5 * cos) + (f4 * f3);
                matrix[6] = (f7 * cos) + (f6 * f3);
                matrix[7] = (cos * f9) + (f3 * f8);
            }
            float scaleX = this.scaleX;
            float f10 = this.scaleY;
            if (matrix.length >= 16) {
                matrix[0] = matrix[0] * scaleX;
                matrix[1] = matrix[1] * scaleX;
                matrix[2] = matrix[2] * scaleX;
                matrix[3] = matrix[3] * scaleX;
                matrix[4] = matrix[4] * f10;
                matrix[5] = matrix[5] * f10;
                matrix[6] = matrix[6] * f10;
                matrix[7] = matrix[7] * f10;
                matrix[8] = matrix[8] * 1.0f;
                matrix[9] = matrix[9] * 1.0f;
                matrix[10] = matrix[10] * 1.0f;
                matrix[11] = matrix[11] * 1.0f;
            }
            MatrixOps.translate(matrix, -this.pivotX, -this.pivotY);
            this.dirty = false;
        }
        // The clip path object is created once and then refilled from clipPathData. With empty
        // data it is neither built nor applied, and the flag is cleared either way.
        if (this.clipPathDirty) {
            if (!this.clipPathData.isEmpty()) {
                PathShape pathShape = this.clipPath;
                if (pathShape == null) {
                    pathShape = PathFactory.create();
                    this.clipPath = pathShape;
                }
                DateTimeUtils.fillPath(this.clipPathData, pathShape);
            }
            this.clipPathDirty = false;
        }
        DrawFrame E = target.getFrame();
        long o = E.getDuration();
        // State is saved before this group's matrix and clip are applied. The finally block
        // restores it with the saved duration, so later siblings are unaffected even if a child
        // throws.
        E.getConfig().save();
        try {
            DrawFrame repository = (DrawFrame) ((PayloadBox) E.store).payload;
            float[] matrix2 = this.matrix;
            if (matrix2 != null) {
                repository.getConfig().concat(matrix2);
            }
            PathShape pathShape2 = this.clipPath;
            if (!this.clipPathData.isEmpty() && pathShape2 != null) {
                repository.getConfig().clip(pathShape2);
            }
            ArrayList arrayList = this.children;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                ((VectorNode) arrayList.get(i)).draw(target);
            }
        } finally {
            E.getConfig().restore();
            E.setDuration(o);
        }
    }

    @Override
    public final Continuation2 getParent() {
        return this.parent;
    }

    @Override
    public final void setInvalidator(GroupInvalidator invalidator) {
        this.parent = invalidator;
    }

    @Override
    public final String toString() {
        // Each child's text gets one leading tab and a trailing newline; lines inside a nested
        // group's text are not indented further.
        StringBuilder sb = new StringBuilder("VGroup: ");
        sb.append(this.name);
        ArrayList arrayList = this.children;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            VectorNode node = (VectorNode) arrayList.get(i);
            sb.append("\t");
            sb.append(node.toString());
            sb.append("\n");
        }
        return sb.toString();
    }
}
