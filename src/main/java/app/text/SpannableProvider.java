package app.text;

import androidx.emoji2.text.TypefaceEmojiRasterizer;

/**
 * Receives each emoji found in a text (applySpan) and gives the text with its emoji spans.
 */
public interface SpannableProvider {
    boolean applySpan(CharSequence text, int start, int end, TypefaceEmojiRasterizer request);

    Object getSpannable();
}
