/*
 * Paints the characters it covers with a horizontal purple-to-blue gradient by putting a fresh
 * linear shader on the text paint each time the draw state is updated.
 */
package com.tg.live.ui.view;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * 渐变文字样式跨度类
 * 实现自定义渐变色文字样式的绘制
 */
public class GradientTextSpan extends CharacterStyle implements UpdateAppearance {

    // 渐变颜色数组，从紫色到蓝色的渐变
    private int[] gradientColors = new int[]{Color.parseColor("#C000FF"), Color.parseColor("#2AB4FF")};

    /**
     * 更新文字绘制状态
     * 设置渐变色效果
     * @param tp 文字画笔
     */
    @Override
    public void updateDrawState(TextPaint tp) {
        // The gradient spans x 0 to four times the text size and mirrors after that, so at 40 px
        // text one purple-to-blue pass covers 160 px.
        tp.setStyle(Paint.Style.FILL);

        // 创建线性渐变
        LinearGradient shader = new LinearGradient(0, 0, tp.getTextSize() * 4, 0, gradientColors, null, Shader.TileMode.MIRROR);

        // 设置旋转矩阵（当前为0度）
        Matrix matrix = new Matrix();
        // A zero-degree rotation keeps the gradient horizontal.
        matrix.setRotate(0);
        shader.setLocalMatrix(matrix);

        // 应用到画笔
        tp.setShader(shader);
    }
}
