/*
 * Lite protocol buffer message with two int fields, whose single dispatch method i answers
 * numbered requests from the runtime. The static block registers the shared default instance for
 * this class.
 */
package unnamed;

public final class IntPairMessage extends GeneratedMessageLite {
    private static final IntPairMessage DEFAULT_INSTANCE = new IntPairMessage();
    private int firstValue_;
    private int secondValue_;

    public IntPairMessage() {
    }

    @Override
    public Object i(int method, GeneratedMessageLite arg1) {
        // The case is method - 1: method 1 returns 1 as a byte, 3 the message info, 4 a new
        // instance, 5 a builder and 6 the default instance. Method 2, or any other value, throws.
        switch (method - 1) {
            case 0:
                return (byte)1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objects = new Object[]{"", "", IntPairEnums.VERIFIER};
                IntPairMessage defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", objects);
            case 3:
                return new IntPairMessage();
            case 4:
                return new IntPairMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(IntPairMessage.class, DEFAULT_INSTANCE);
    }
}
