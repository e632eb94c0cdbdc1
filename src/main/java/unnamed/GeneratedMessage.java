/*
 * Defines a message class on GeneratedMessageLite with four private numeric fields. One default
 * instance is created and registered when the class loads. dynamicMethod then serves the runtime's
 * requests for that instance, for fresh instances, for builders and for the message info.
 */
package unnamed;

public final class GeneratedMessage extends GeneratedMessageLite {

    private static final GeneratedMessage defaultInstance;

    private int flags;

    private int count;

    private long timestamp;

    private int size;

    static {
        GeneratedMessage generatedMessageLite = new GeneratedMessage();
        defaultInstance = generatedMessageLite;
        registerDefaultInstance(GeneratedMessage.class, generatedMessageLite);
    }

    public GeneratedMessage() {
    }

    // Dispatches on the requested operation, numbered from one
    @Override
    public final Object dynamicMethod(int method, GeneratedMessageLite message) {
        // Subtracting one maps operation 1 to case 0. For example, operation 6 reaches case 5 and
        // returns the shared default instance.
        switch(method - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                // Field entries alternate with verifier objects for the count and size fields.
                Object[] objects = new Object[]{"", "", CountVerifiers.VERIFIER, "", "", SizeVerifiers.VERIFIER};
                return new RawMessageInfo(GeneratedMessage.defaultInstance, "", objects);
            }
            case 3: {
                return new GeneratedMessage();
            }
            case 4: {
                return new MessageBuilder(GeneratedMessage.defaultInstance);
            }
            case 5: {
                return GeneratedMessage.defaultInstance;
            }
            default: {
                throw null;
            }
        }
    }
}
