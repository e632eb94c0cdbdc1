/*
 * Holds a message with a presence bit field, an optional config and a list of items, on top of
 * ProtoBase. A shared default instance is registered at class load, and dynamicMethod returns
 * parts of that machinery by operation number.
 */
package unnamed;

public final class ProtoMessage extends ProtoBase {
    private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
    private int bitField;
    private Config config;
    private ItemList items;

    public ProtoMessage() {
        super();
        // items never starts null; it begins as EmptyItemList.EMPTY.
        items = EmptyItemList.EMPTY;
    }

    static {
        registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }


    /**
     * Returns the config.
     */
    public final Config getConfig() {
        Config config = this.config;
        // An unset config reads as Config.getDefaultInstance() rather than null.
        return config == null ? Config.getDefaultInstance() : config;
    }

    /**
     * Returns the items.
     */
    public final ItemList getItems() {
        return items;
    }

    // Answers the generated-message operation with the given number.
    @Override
    public final Object dynamicMethod(int method) {
        // The operation number is shifted down by one. For example, method 4 reaches case 3 and
        // returns a new message, and numbers 2, 7 and others return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] objects = {"", "", Item.class, ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            }
            case 3:
                return new ProtoMessage();
            case 4:
                return new ProtoMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

}
