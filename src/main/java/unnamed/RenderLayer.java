/*
 * Contract for a drawable layer that holds transform, alpha, blend, clip, shadow and camera state.
 * record captures a draw block for a given density, layout direction and layer, and draw replays
 * the recording into a canvas. Colors, sizes and the pivot are passed as packed long values.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Outline;

public interface RenderLayer {
    ComposeSlots DEFAULTS = ComposeSlots.layerDefaults;

    /**
     * Defaults to true; an implementation may override it to report that it cannot be used.
     */
    default boolean isSupported() {
        return true;
    }

    void setAmbientShadowColor(long color);

    void setAlpha(float alpha);

    Matrix calculateMatrix();

    /**
     * The size argument is a packed long, not separate width and height.
     */
    void setPosition(int x, int y, long size);

    float getAlpha();

    void setColorFilter(ColorFilterRef colorFilter);

    void setScaleX(float scaleX);

    float getScaleX();

    float getScaleY();

    void setScaleY(float scaleY);

    float getTranslationX();

    int getBlendMode();

    void setSpotShadowColor(long color);

    long getSpotShadowColor();

    float getTranslationY();

    void setTranslationX(float translationX);

    void setTranslationY(float translationY);

    float getShadowElevation();

    void setShadowElevation(float elevation);

    void setRenderBounds(int left, int top, int right, int bottom);

    float getRotationX();

    void setRotationX(float rotationX);

    void setRotationY(float rotationY);

    long getAmbientShadowColor();

    void setPivotOffset(long pivot);

    void setOutline(Outline outline, long size);

    void setRotationZ(float rotationZ);

    void setCompositingStrategy(int strategy);

    float getRotationY();

    /**
     * Drops the recorded content; a later record supplies new content.
     */
    void discardDisplayList();

    void record(DensityScale density, LayoutDir layoutDirection, LayerHandle layer, DrawBlock block);

    float getRotationZ();

    void draw(DrawCanvas canvas);

    void setClip(boolean clip);

    int getCompositingStrategy();

    float getCameraDistance();

    ColorFilterRef getColorFilter();

    void setBlendMode(int blendMode);

    void setCameraDistance(float distance);
}
