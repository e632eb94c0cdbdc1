/*
 * A FetchError identified only by its numeric status code, with equality, hashing and text all
 * built from that code.
 */
package unnamed;

public final class HttpStatusCode extends FetchError {

    public final int code;

    public HttpStatusCode(int code) {
        this.code = code;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HttpStatusCode)) {
            return false;
        }
        HttpStatusCode serverHttpCode = (HttpStatusCode) obj;
        // Equality rests on code alone, matching hashCode; two instances built with 404 are equal
        // and hash alike.
        if (this.code != serverHttpCode.code) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.code);
    }

    @Override
    public final String toString() {
        return Templates.wrapInt("ServerHttpCode(code=", ")", this.code);
    }
}
