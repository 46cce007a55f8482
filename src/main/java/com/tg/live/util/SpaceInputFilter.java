/*
 * An input filter that drops a typed space.
 */
package com.tg.live.util;

import android.text.InputFilter;
import android.text.Spanned;

public class SpaceInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only a source equal to exactly " " is dropped. Returning null keeps other input,
        // including pasted text that contains spaces.
        if(source.equals(" ")) {
            return "";
        }
        return null;
    }

}
