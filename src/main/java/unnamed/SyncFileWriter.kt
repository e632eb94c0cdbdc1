/*
 * Writes a value to file through action, then forces the bytes to the device with fd.sync before
 * use closes the stream.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream

class SyncFileWriter(
    file: File,
    action: WriteAction,
) : FileWriterBase(file, action) {

    suspend fun write(value: Any?) {
        if (isClosed.get()) {
            // error throws IllegalStateException.
            error("This scope has already been closed.")
        } else {
            // FileOutputStream truncates any existing content.
            val stream = FileOutputStream(this.file)
            stream.use { out ->
                this.action.write(value, unnamed.ObjectLike(out))
                out.fd.sync()
            }
        }
    }
}
