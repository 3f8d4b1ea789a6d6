/*
 * Paints soft shadows with gradient shaders: a radial one around a pie-shaped arc and a linear one
 * along the top of a rectangle. setBaseColor derives dark, mid and clear shades from one color,
 * and both draw methods build gradients from them in that order or reversed. The color and stop
 * arrays are static, so all instances share them; each draw fills them in just before creating its
 * shader. Both draw methods change the RectF they are given, and each wraps its drawing in save, a
 * concat of the given matrix, and restore.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import colors.ColorHelper;

public class ShadowPainter {

    private static final int[] RADIAL_COLORS = new int[4];
    /**
     * Indexes 1 and 2 are overwritten by every drawArcShadow call; only the 0 and 1.0 ends stay
     * fixed.
     */
    private static final float[] RADIAL_POSITIONS = new float[] { 0.0f, 0.0f, 0.5f, 1.0f };
    private static final int[] LINEAR_COLORS = new int[3];
    private static final float[] LINEAR_POSITIONS = new float[] { 0.0f, 0.5f, 1.0f };

    private int darkShadowColor;
    private int midShadowColor;
    private int clearShadowColor;

    private final Paint mainPaint;
    private final Paint radialPaint;
    private final Paint linearPaint;

    private final Path arcPath;
    private Paint arcPaint;

    public ShadowPainter() {
        this(Color.BLACK);
    }

    public ShadowPainter(int baseColor) {
        arcPath = new Path();
        mainPaint = new Paint();
        arcPaint = new Paint();
        // Must run after mainPaint exists, since setBaseColor sets its color.
        setBaseColor(baseColor);
        arcPaint.setColor(Color.TRANSPARENT);
        radialPaint = new Paint(Paint.DITHER_FLAG);
        radialPaint.setStyle(Paint.Style.FILL);
        // Copies radialPaint's dither flag and fill style, so it must follow the two lines above.
        linearPaint = new Paint(radialPaint);
    }

    /**
     * Draws a radial shadow for the arc described by the given bounds, start angle and sweep.
     * A negative sweep draws the shadow with reversed colors and without clipping the arc.
     */
    public void drawArcShadow(Canvas canvas, Matrix matrix, RectF arcBounds, int shadowSize,
                              float startAngle, float sweep) {
        boolean isReverse = sweep < 0;
        if (isReverse) {
            RADIAL_COLORS[0] = Color.TRANSPARENT;
            RADIAL_COLORS[1] = clearShadowColor;
            RADIAL_COLORS[2] = midShadowColor;
            RADIAL_COLORS[3] = darkShadowColor;
        } else {
            arcPath.rewind();
            arcPath.moveTo(arcBounds.centerX(), arcBounds.centerY());
            arcPath.arcTo(arcBounds, startAngle, sweep);
            arcPath.close();
            // Negating shadowSize makes inset grow the bounds outward on every side; for example,
            // an 80-wide box with shadowSize 10 becomes 100 wide. The caller's RectF keeps that
            // change.
            float inflatedShadowSize = -shadowSize;
            arcBounds.inset(inflatedShadowSize, inflatedShadowSize);

            RADIAL_COLORS[0] = Color.TRANSPARENT;
            RADIAL_COLORS[1] = darkShadowColor;
            RADIAL_COLORS[2] = midShadowColor;
            RADIAL_COLORS[3] = clearShadowColor;
        }
        float radius = arcBounds.width() / 2;
        // Stops for zero-width or inverted bounds, which would give RadialGradient an invalid
        // radius.
        if (radius <= 0) return;
        // Continuing the example, radius 50 gives stopScale 1 - 10/50 = 0.8. The stops are then 0,
        // 0.8, 0.9 and 1.0, so the shadow fades across the outer ring of width shadowSize.
        float stopScale = 1 - shadowSize / radius;
        RADIAL_POSITIONS[1] = stopScale;
        RADIAL_POSITIONS[2] = stopScale + ((1 - stopScale) / 2);
        final Shader shader = new RadialGradient(arcBounds.centerX(), arcBounds.centerY(), radius,
                RADIAL_COLORS, RADIAL_POSITIONS, Shader.TileMode.CLAMP);
        radialPaint.setShader(shader);
        canvas.save();
        canvas.concat(matrix);
        if (!isReverse) {
            // Clip out the arc itself so only the area around it is shadowed
            canvas.clipPath(arcPath, Region.Op.DIFFERENCE);
            canvas.drawPath(arcPath, arcPaint);
        }
        // With useCenter true, drawArc draws a pie wedge, matching the closed path built above.
        canvas.drawArc(arcBounds, startAngle, sweep, true, radialPaint);
        canvas.restore();
    }

    /**
     * Draws a linear shadow along the top of the given bounds.
     */
    public void drawLinearShadow(Canvas canvas, Matrix matrix, RectF sourceBounds,
                                 int shadowSize) {
        // Grow the bounds downward by the shadow size
        sourceBounds.bottom = sourceBounds.bottom + shadowSize;
        // Offset the drawable shadow upwards so it renders above the line
        sourceBounds.offset(0, -shadowSize);
        // With bounds from 0 to 20 and shadowSize 5, the rect becomes -5 to 20, and the gradient
        // runs from clear at the top to dark at the bottom edge.
        LINEAR_COLORS[0] = clearShadowColor;
        LINEAR_COLORS[1] = midShadowColor;
        LINEAR_COLORS[2] = darkShadowColor;
        linearPaint.setShader(new LinearGradient(sourceBounds.left, sourceBounds.top,
                sourceBounds.left, sourceBounds.bottom, LINEAR_COLORS, LINEAR_POSITIONS,
                Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(sourceBounds, linearPaint);
        canvas.restore();
    }

    public Paint getPaint() {
        return mainPaint;
    }

    public void setBaseColor(int baseColor) {
        darkShadowColor = ColorHelper.withAlpha(baseColor, 68);
        midShadowColor = ColorHelper.withAlpha(baseColor, 20);
        clearShadowColor = ColorHelper.withAlpha(baseColor, 0);
        mainPaint.setColor(darkShadowColor);
    }
}
