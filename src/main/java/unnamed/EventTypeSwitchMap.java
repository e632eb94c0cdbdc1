package unnamed;

import nl.adaptivity.xmlutil.EventType;

abstract public class EventTypeSwitchMap {
    // Maps EventType ordinals to the case labels of a switch over EventType
    public static final int[] $SwitchMap$nl$adaptivity$xmlutil$EventType;

    static {
        int[] ordinals = new int[EventType.values().length];
        try {
            ordinals[EventType.END_ELEMENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$nl$adaptivity$xmlutil$EventType = ordinals;
    }
}
