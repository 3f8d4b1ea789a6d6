/*
 * Draws shadows with ShadowPainter onto a blank 100 by 100 bitmap under Robolectric's native
 * graphics, then checks the alpha of chosen pixels. The linear case expects a band that rises from
 * clear to an alpha of about 64 at the rect's bottom, with nothing outside it. The arc cases
 * expect a shade that fades outward; a positive sweep grows the passed rect by the shadow width
 * and a negative sweep leaves it unchanged. The last test checks that setBaseColor sets the
 * shade's red, green and blue.
 */
package app.shadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShadowPainterTest {

    /**
     * Each test gets a fresh bitmap with every pixel transparent, so any nonzero alpha was drawn
     * by the painter.
     */
    private Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    private Canvas canvas = new Canvas(bitmap);

    private int alphaAt(int x, int y) {
        return Color.alpha(bitmap.getPixel(x, y));
    }

    /** The pixel at the given angle (degrees, clockwise from the right) and distance from (50, 50). */
    private int alphaAround(double degrees, double distance) {
        // Coordinates are rounded to the nearest pixel, and y grows downward, so 90 degrees points
        // down. For example, 45 degrees at distance 20 gives (64, 64).
        double radians = Math.toRadians(degrees);
        return alphaAt((int) Math.round(50 + distance * Math.cos(radians)), (int) Math.round(50 + distance * Math.sin(radians)));
    }

    @Test
    public void linearShadowShadesFromClearAtTheTopToDarkAtTheBottom() {
        new ShadowPainter().drawLinearShadow(canvas, new Matrix(), new RectF(10, 50, 90, 60), 10);

        // The checked band runs from row 40, barely above zero, to row 59, near 64. Row 39, row 60
        // and column 5, left of the rect, stay clear.
        assertEquals(0, alphaAt(50, 39));
        assertTrue(alphaAt(50, 40) < 5);
        assertTrue(Math.abs(alphaAt(50, 50) - 20) <= 2);
        assertTrue(alphaAt(50, 59) > 60 && alphaAt(50, 59) <= 68);
        assertEquals(0, alphaAt(50, 60));
        assertEquals(0, alphaAt(5, 55));
        // ORing in full alpha compares the colour without its alpha, so the default tone must be
        // black.
        assertEquals(Color.BLACK, bitmap.getPixel(50, 59) | 0xFF000000);
    }

    @Test
    public void arcShadowFadesOutwardAndLeavesTheArcClear() {
        RectF arc = new RectF(25, 25, 75, 75);
        new ShadowPainter().drawArcShadow(canvas, new Matrix(), arc, 10, 0, 90);

        // A positive sweep grows the caller's rect by the width on every side, from 25..75 to
        // 15..85.
        assertEquals(new RectF(15, 15, 85, 85), arc);
        // At 45 degrees, distance 20 is inside the arc's radius of 25 and stays clear. Distances
        // 26, 30 and 34 fall in the outward band and must fade in that order.
        assertEquals(0, alphaAround(45, 20));
        assertTrue(alphaAround(45, 26) > 40);
        assertTrue(alphaAround(45, 30) < alphaAround(45, 26));
        assertTrue(alphaAround(45, 34) < alphaAround(45, 30));
        // 225 degrees lies opposite the 0 to 90 sweep, so nothing is drawn there.
        assertEquals(0, alphaAround(225, 28));
    }

    @Test
    public void arcShadowWithNegativeSweepRunsTheOtherWayUnclipped() {
        RectF arc = new RectF(25, 25, 75, 75);
        new ShadowPainter().drawArcShadow(canvas, new Matrix(), arc, 10, 0, -90);

        assertEquals(new RectF(25, 25, 75, 75), arc);
        // With a sweep of -90 the shade lies between 0 and -90 degrees, the upper right. Here it
        // is stronger at 24 than at 20, and distance 20 is not clear.
        assertTrue(alphaAround(-45, 20) > 10);
        assertTrue(alphaAround(-45, 24) > alphaAround(-45, 20));
        assertEquals(0, alphaAround(45, 20));
    }

    @Test
    public void baseColorGivesTheTonesItsRedGreenAndBlue() {
        ShadowPainter painter = new ShadowPainter();
        painter.setBaseColor(0xFF3366CC);
        painter.drawLinearShadow(canvas, new Matrix(), new RectF(10, 50, 90, 60), 10);

        int pixel = bitmap.getPixel(50, 59);
        // Each channel may differ from the base colour by up to 4.
        assertTrue(Math.abs(Color.red(pixel) - 0x33) <= 4);
        assertTrue(Math.abs(Color.green(pixel) - 0x66) <= 4);
        assertTrue(Math.abs(Color.blue(pixel) - 0xCC) <= 4);
    }
}
