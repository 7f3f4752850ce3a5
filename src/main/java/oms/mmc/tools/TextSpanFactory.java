/*
 * Subclasses pair a type key from getType with the span object that createSpan builds for a marked
 * text and its index.
 */
package oms.mmc.tools;

/**
 * 文字标记的样式工厂：TextSpanParser picks a factory by the marker's one-letter type and asks it for
 * the span of each marked text.
 */
public abstract class TextSpanFactory {

    /**
     * @return the span for the marked text, or null for plain text
     */
    public abstract Object createSpan(String index, String text);

    public abstract String getType();
}
