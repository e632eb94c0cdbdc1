/*
 * Creates one shared SizedPool of 16 at class load; reading PatternHolder.pattern there also makes
 * that class initialize.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

public abstract class BufferPools {
    public static final SizedPool pool;

    static {
        pool = new SizedPool(16);
        Charset charset = StandardCharsets.UTF_8;
        Pattern pattern = PatternHolder.pattern;
    }
}
