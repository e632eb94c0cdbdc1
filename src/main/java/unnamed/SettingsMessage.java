package unnamed;

public final class SettingsMessage extends LiteMessage {
    private int bitField0_;
    private int count_;
    private SubMessage settings_;
    private int flags_;
    private static final SettingsMessage DEFAULT_INSTANCE;

    @Override
    public final Object dispatchMethod(final int n, final LiteMessage message) {
        switch (n - 1) {
            default: {
                throw null;
            }
            case 5: {
                return SettingsMessage.DEFAULT_INSTANCE;
            }
            case 0: {
                return (byte)1;
            }
            case 2: {
                return new MessageLayout(SettingsMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "" });
            }
            case 3: {
                return new SettingsMessage();
            }
            case 4: {
                return new MessageBuilder(SettingsMessage.DEFAULT_INSTANCE);
            }
        }
    }

    static {
        LiteMessage.registerDefault(SettingsMessage.class, DEFAULT_INSTANCE = new SettingsMessage());
    }
}
