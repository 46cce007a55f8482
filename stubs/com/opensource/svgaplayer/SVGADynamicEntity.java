/*
 * Stand-in for SVGAPlayer's dynamic entity (not served by the registry): the pictures and texts
 * the app puts into an animation under the file's keys. The stand-in drawable shows them.
 */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.TextPaint;

import java.util.LinkedHashMap;
import java.util.Map;

public class SVGADynamicEntity {

    private final Map<String, Bitmap> dynamicImages = new LinkedHashMap<>();
    private final Map<String, String> dynamicTexts = new LinkedHashMap<>();
    private final Map<String, TextPaint> dynamicTextPaints = new LinkedHashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        dynamicImages.put(forKey, bitmap);
    }

    public void setDynamicText(String text, TextPaint textPaint, String forKey) {
        dynamicTexts.put(forKey, text);
        dynamicTextPaints.put(forKey, textPaint);
    }

    public Map<String, Bitmap> getDynamicImages() {
        return dynamicImages;
    }

    public Map<String, String> getDynamicTexts() {
        return dynamicTexts;
    }

    public Map<String, TextPaint> getDynamicTextPaints() {
        return dynamicTextPaints;
    }
}
