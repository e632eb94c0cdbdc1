/*
 * Protocol Buffers lite message with an int, a float, a string and a list field. The static block
 * creates the shared default instance and registers it with GeneratedMessageLite. The dispatcher i
 * returns that instance, or builds on it, for each runtime request.
 */
package unnamed;

public final class ProtoFloatMessage extends GeneratedMessageLite {

    private int bitField0;
    private int count_;
    private float scale_;
    private String name_ = "";
    private jq9 items_ = cq9.y;
    private static final ProtoFloatMessage DEFAULT_INSTANCE;

    static {
        var instance = new ProtoFloatMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(
                ProtoFloatMessage.class, instance);
    }

    // Answers the runtime's requests: memoized init flag, message info, new instance, builder, default instance.
    @Override
    public final Object i(int method, GeneratedMessageLite arg) {
        // Cases are keyed on method - 1, so request 1 returns the byte 1 and request 6 returns
        // DEFAULT_INSTANCE.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(
                        DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new ProtoFloatMessage();
            case 4:
                return new ProtoFloatMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
