/*
 * Supplies a reflective GenericDeclaration; obtaining it may fail with IOException.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.GenericDeclaration;

public interface GenericDeclarationProvider {
    GenericDeclaration getGenericDeclaration() throws IOException;
}
