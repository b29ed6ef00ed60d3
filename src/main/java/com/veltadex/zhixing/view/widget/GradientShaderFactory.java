/*
 * Builds the shader a ShapeDrawable paints with: one five-colour vertical gradient, made again
 * through resize whenever the drawable's size changes.
 */
package com.veltadex.zhixing.view.widget;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

/**
 * Vertical gradient for the button's stroke: lighter at the top, darker at the bottom, so the
 * ring looks lit from above.
 */
final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
    private final int[] colors;

    GradientShaderFactory(int topColor, int topHalfColor, int centerColor, int bottomHalfColor, int bottomColor) {
        colors = new int[]{topColor, topHalfColor, centerColor, bottomHalfColor, bottomColor};
    }

    @Override
    public Shader resize(int width, int height) {
        // The x stays at width / 2, so only y varies. With height 100 the five colours sit at y 0,
        // 20, 50, 80 and 100, and CLAMP repeats the end colours beyond them.
        return new LinearGradient(width / 2, 0, width / 2, height, colors,
                new float[]{0f, 0.2f, 0.5f, 0.8f, 1f}, Shader.TileMode.CLAMP);
    }
}
