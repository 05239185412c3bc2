// Stand-in for the host app's emoji-aware text helper: counts and cuts by code points.
package com.yy.mobile.emoji;

public class EmojiReader {
    public static int getTextLength(CharSequence text) {
        return Character.codePointCount(text, 0, text.length());
    }

    public static String subSequence(CharSequence text, int count) {
        int end = Character.offsetByCodePoints(text, 0, Math.min(count, getTextLength(text)));
        return text.subSequence(0, end).toString();
    }
}
