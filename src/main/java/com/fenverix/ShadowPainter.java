/*
 * Paints soft drop shadows on a Canvas: drawCorner fills a quarter-style arc with a radial
 * gradient and drawEdge fills a rectangle with a vertical linear gradient. Both use three alpha
 * levels of one shadow color set by setShadowColor. The gradient color and position arrays are
 * static and shared by every instance, and each draw call overwrites them just before building its
 * shader. Both methods change the RectF they are given.
 */
package com.fenverix;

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

import androidx.core.graphics.ColorUtils;

public class ShadowPainter {

    /**
     * Shared across all instances and rewritten on every drawCorner call before the gradient is
     * created.
     */
    public static final int[] RADIAL_COLORS = new int[4];
    public static final float[] RADIAL_POSITIONS = {0.0f, 0.0f, 0.5f, 1.0f};

    public static final int[] LINEAR_COLORS = new int[3];
    public static final float[] LINEAR_POSITIONS = {0.0f, 0.5f, 1.0f};


    public final Paint erasePaint;
    public final Paint edgePaint;
    public final Paint cornerPaint;

    public final Paint colorPaint;
    public final Path path = new Path();
    public int startColor;
    public int midColor;
    public int endColor;
    public ShadowPainter(int shadowColor) {
        this.colorPaint = new Paint();
        this.erasePaint = new Paint();
        // Must run after colorPaint is created, since it sets that paint's color; cornerPaint and
        // edgePaint are not touched here.
        setShadowColor(shadowColor);

        // 初始化 erasePaint
        erasePaint.setColor(0);

        // 初始化 cornerPaint
        cornerPaint = new Paint(Paint.DITHER_FLAG);
        cornerPaint.setStyle(Paint.Style.FILL);

        // 初始化 edgePaint
        edgePaint = new Paint(cornerPaint);
    }
    public ShadowPainter() {
        this(Color.BLACK);
    }

    public Paint getColorPaint() {
        return colorPaint;
    }

    /**
     * Alphas out of 255: mid 68 (darkest), start 20, end 0 (fully transparent); colorPaint uses
     * the mid shade.
     */
    public void setShadowColor(int shadowColor) {
        midColor = ColorUtils.setAlphaComponent(shadowColor, 68);
        startColor = ColorUtils.setAlphaComponent(shadowColor, 20);
        endColor = ColorUtils.setAlphaComponent(shadowColor, 0);
        colorPaint.setColor(midColor);
    }
    /**
     * A negative sweep draws the outer form, with colors running from transparent at the center to
     * the mid shade at the rim. Otherwise the sector is saved as a path, clip grows outward by
     * shadowRadius on each side, and the colors fade from the mid shade to transparent. The
     * original sector is then clipped out so only the ring outside it is shaded.
     */
    public void drawCorner(Canvas canvas, Matrix ctm, RectF clip, int shadowRadius, float start, float sweep) {
        boolean outside = sweep < 0f;
        Path path = this.path;
        if (outside) {
            int[] RADIAL_COLORS = ShadowPainter.RADIAL_COLORS;
            RADIAL_COLORS[0] = 0;
            RADIAL_COLORS[1] = endColor;
            RADIAL_COLORS[2] = startColor;
            RADIAL_COLORS[3] = midColor;
        } else {
            path.rewind();
            path.moveTo(clip.centerX(), clip.centerY());
            path.arcTo(clip, start, sweep);
            path.close();

            float inset = -shadowRadius;
            clip.inset(inset, inset);

            int[] RADIAL_COLORS = ShadowPainter.RADIAL_COLORS;
            RADIAL_COLORS[0] = 0;
            RADIAL_COLORS[1] = midColor;
            RADIAL_COLORS[2] = startColor;
            RADIAL_COLORS[3] = endColor;
        }

        // Half the clip width after any growing; a zero or negative radius draws nothing.
        float radius = clip.width() / 2;
        if (radius <= 0f) {
            return;
        }

        // Places the gradient's first solid stop at the shadow's inner edge: radius 20 and
        // shadowRadius 10 give positions {0, 0.5, 0.75, 1}.
        float cornerScale = 1f - shadowRadius / radius;
        float[] cornerPositions = RADIAL_POSITIONS;
        cornerPositions[1] = cornerScale;
        cornerPositions[2] = cornerScale + ((1 - cornerScale) / 2);

        RadialGradient gradient = new RadialGradient(clip.centerX(), clip.centerY(), radius, RADIAL_COLORS, cornerPositions, Shader.TileMode.CLAMP);
        cornerPaint.setShader(gradient);

        canvas.save();
        canvas.concat(ctm);
        // The circle gradient is stretched vertically by height/width, so a non-square clip gives
        // an elliptical corner.
        canvas.scale(1f, clip.height() / clip.width());

        // Keep the shadow out of the inner sector
        if (!outside) {
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, erasePaint);
        }

        canvas.drawArc(clip, start, sweep, true, cornerPaint);

        canvas.restore();
    }

    /**
     * Moves clip's top up by shadowRadius and leaves its bottom where it was: top 0, bottom 10 and
     * shadowRadius 4 become top -4, bottom 10. The gradient runs from transparent at the new top
     * to the mid shade at the bottom, under ctm.
     */
    public void drawEdge(Canvas canvas, Matrix ctm, RectF clip, int shadowRadius) {
        clip.bottom += shadowRadius;
        clip.offset(0, -shadowRadius);

        int[] RADIAL_COLORS = ShadowPainter.LINEAR_COLORS;
        RADIAL_COLORS[0] = endColor;
        RADIAL_COLORS[1] = startColor;
        RADIAL_COLORS[2] = midColor;

        LinearGradient gradient = new LinearGradient(clip.left, clip.top, clip.left, clip.bottom, RADIAL_COLORS, LINEAR_POSITIONS, Shader.TileMode.CLAMP);
        edgePaint.setShader(gradient);

        canvas.save();
        canvas.concat(ctm);
        canvas.drawRect(clip, edgePaint);
        canvas.restore();
    }
}
