/*
 * Holds a TextPaint preset to text size 10, plus a static per-thread slot that starts empty.
 */
package unnamed;

import android.text.TextPaint;

public final class TextMeasurer {
    public static final ThreadLocal localCache = new ThreadLocal<>();
    public final TextPaint paint = new TextPaint();

    public TextMeasurer() {
        paint.setTextSize(10.0F);
    }
}
