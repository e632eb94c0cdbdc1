/*
 * Contract for a load step that may throw IOException and can be cancelled.
 */
package unnamed;

import java.io.IOException;

public interface LoadTask {

	void cancel();

	void load() throws IOException;
}
