/*
 * Protocol Buffers lite message with two string fields. The static block creates and registers the
 * default instance. newBuilder and the i dispatcher both start from that instance, and setText
 * marks its field as set in bitField0.
 */
package unnamed;

public final class ProtoStringMessage extends GeneratedMessageLite {

    private int bitField0;
    private String text_ = "";
    private String description_ = "";
    private static final ProtoStringMessage DEFAULT_INSTANCE;

    static {
        var instance = new ProtoStringMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.registerDefaultInstance(
                ProtoStringMessage.class, instance);
    }

    /**
     * Builds on the shared default instance through createBuilder; the cast holds because request
     * 5 of i returns a ProtoStringMessageBuilder.
     */
    public static ProtoStringMessageBuilder newBuilder() {
        return (ProtoStringMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    // Answers the runtime's requests: memoized init flag, message info, new instance, builder, default instance.
    @Override
    public final Object i(int method, GeneratedMessageLite arg) {
        // Keyed on method - 1: request 4 makes a fresh empty message and request 6 returns the
        // shared default.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(
                        DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ProtoStringMessage();
            case 4:
                return new ProtoStringMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    /**
     * A null text throws NullPointerException through getClass, before bit 1 of bitField0 is set
     * and the value stored.
     */
    public final void setText(String text) {
        text.getClass();
        bitField0 |= 1;
        text_ = text;
    }
}
