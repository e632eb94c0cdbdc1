/*
 * Immutable key of a line, a column and an optional file name, equal only when all three match,
 * printed as file:line:column or line:column.
 */
package unnamed;

public final class LineColumnKey {
    public final int line;
    public final int column;
    public final String file;

    public LineColumnKey(int line, int column, String file) {
        this.line = line;
        this.column = column;
        this.file = file;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LineColumnKey)) return false;
        LineColumnKey other = (LineColumnKey) obj;
        if (line != other.line || column != other.column || !Objects2.areEqual(file, other.file)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash folds in line, then column, then the file's hash, and a null file adds 0.
        int hash = Integer.hashCode(line) * 31;
        int combined = Indexes.combine(column, hash, 31);
        return combined + (file == null ? 0 : file.hashCode());
    }

    @Override
    public final String toString() {
        String lineInfo = line + ":" + column;
        String f = file;
        if (f == null) return lineInfo;
        return f + ":" + lineInfo;
    }
}
