/*
 * Lite protocol buffer message with two int fields and two long fields, answering the runtime's
 * numbered requests through one dispatch method. The static block registers the shared default
 * instance so the runtime can look it up by class.
 */
package unnamed;

public final class LongPairMessage extends GeneratedMessageLite {
    private static final LongPairMessage DEFAULT_INSTANCE = new LongPairMessage();
    private int firstInt_;
    private long firstLong_;
    private int secondInt_;
    private long secondLong_;

    public LongPairMessage() {
    }

    @Override
    public Object i(int method, GeneratedMessageLite arg1) {
        // The case is method - 1: method 1 returns 1 as a byte, 3 the message info, 4 a new
        // instance, 5 a builder and 6 the default instance. Method 2 throws, like any other value.
        switch (method - 1) {
            default:
                throw null;
            case 0:
                return (byte)1;
            case 2:
                // The info pairs the default instance with this object array, which includes
                // LongPairEnums.VERIFIER among its entries.
                Object[] objects = new Object[]{"", "", 
                        LongPairEnums.VERIFIER, "", ""};
                LongPairMessage defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", objects);
            case 3:
                return new LongPairMessage();
            case 4:
                return new LongPairMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(LongPairMessage.class, DEFAULT_INSTANCE);
    }
}
