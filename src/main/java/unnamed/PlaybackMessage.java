/*
 * A lite protocol-buffer style message. Its dispatchMethod answers framework requests by number
 * with the cached default instance, an initialized flag, a field layout, a fresh instance or a
 * builder. The default instance is created and registered once, in the static block.
 */
package unnamed;

public final class PlaybackMessage extends LiteMessage {
    private int bitField0_;
    private ProtoList pose_;
    private ProtoList studio_;
    private ProtoList user_;
    private long timestamp_;
    private String label_;
    private int count_;
    private String summary_;
    private HeaderMessage header_;
    private static final PlaybackMessage DEFAULT_INSTANCE;

    @Override
    public final Object dispatchMethod(final int n, final LiteMessage message) {
        // Requests are shifted down by one. n of 1 gives byte 1, 3 the layout, 4 a new message, 5
        // a builder and 6 the default. Any other n throws a NullPointerException.
        switch (n - 1) {
            default: {
                throw null;
            }
            case 5: {
                return PlaybackMessage.DEFAULT_INSTANCE;
            }
            case 0: {
                return (byte)1;
            }
            case 2: {
                return new MessageLayout(PlaybackMessage.DEFAULT_INSTANCE, "", new Object[] { "", "", "", "", EntryMessage.class, "", ItemMessage.class, "", "", "", ConnectionOptions.VERIFIER, "" });
            }
            case 3: {
                return new PlaybackMessage();
            }
            case 4: {
                return new MessageBuilder(PlaybackMessage.DEFAULT_INSTANCE);
            }
        }
    }

    static {
        LiteMessage.registerDefault(PlaybackMessage.class, DEFAULT_INSTANCE = new PlaybackMessage());
    }

    public PlaybackMessage() {
        // All three lists start as the same shared empty list, and both strings start empty rather
        // than null.
        this.user_ = ArrayProtoList.EMPTY;
        this.pose_ = this.user_;
        this.studio_ = this.pose_;
        this.label_ = "";
        this.summary_ = "";
    }
}
