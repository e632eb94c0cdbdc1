/*
 * Presents request data as a read-only request bound to a call. The constructor copies the method,
 * url, body, headers and attributes references out of HttpRequestData. Each getter returns its
 * stored field, and getCoroutineContext delegates to the call.
 */
package unnamed;

public final class HttpRequestWrapper implements HttpRequest {

    public final OutgoingContent body;

    public final wy2 headers;

    public final HttpClientCall call;

    public final Attributes attributes;

    public final HttpMethod method;
    public final Url url;

    public HttpRequestWrapper(HttpClientCall call, HttpRequestData data) {
        // Throws NullPointerException on null data before any field is set.
        data.getClass();
        this.call = call;
        this.method = (HttpMethod) data.method;
        this.url = (Url) data.url;
        this.body = (OutgoingContent) data.body;
        this.headers = (wy2) data.headers;
        this.attributes = (Attributes) data.attributes;
    }

    @Override
    public final OutgoingContent getContent() {
        return this.body;
    }

    @Override
    public final HttpClientCall getCall() {
        return this.call;
    }

    @Override
    public final Headers getHeaders() {
        return this.headers;
    }

    @Override
    public final Attributes getAttributes() {
        return this.attributes;
    }

    @Override
    public final HttpMethod getMethod() {
        return this.method;
    }

    @Override
    public final Url getUrl() {
        return this.url;
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        // Not stored: it is read from the call on every request.
        return this.call.getCoroutineContext();
    }
}
