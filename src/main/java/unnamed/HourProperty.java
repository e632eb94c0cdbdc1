/*
 * Property reference for HourHolder's hour: get and set cast the receiver to HourHolder and pass
 * through to its hour getter and setter, and HOUR is a shared instance built at class load.
 */
package unnamed;

public final class HourProperty extends MutablePropertyRef {
    public static final HourProperty HOUR;

    static {
        HourProperty hourProperty = new HourProperty(HourHolder.class, "hour", "getHour()Ljava/lang/Integer;", 0);
        HOUR = hourProperty;
    }

    public HourProperty(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }

    @Override
    public final Object get(Object receiver) {
        return ((HourHolder) receiver).getHour();
    }

    @Override
    public final void set(Object receiver, Object value) {
        ((HourHolder) receiver).setHour((Integer) value);
    }
}
