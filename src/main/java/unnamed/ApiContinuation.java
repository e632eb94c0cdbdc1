/*
 * Frame for a suspended ServerApi.getPresets call: resuming stores the result and calls getPresets
 * again with this frame.
 */
package unnamed;

import com.evradex.client.api.ServerApi;

public final class ApiContinuation extends Continuation2 {
    public int label;
    public NetworkRequester client;
    public String path;
    public Object result;

    public ApiContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object resumeWith(Object result) {
        this.result = result;
        // Only the sign bit is set; the lower bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        return ServerApi.getPresets(null, this);
    }
}
