package com.evradex.client;

import android.content.SharedPreferences;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

@Metadata(d1 = "\0\f\n\0\n\u0002\u0010\u0002\n\u0002\u0018\u0002\n\0\u0010\0\u001a\u00020\u0001*\u00020\u0002H\n\u00a2\u0006\u0002\b\u0003",
    d2 = {
            "<anonymous>",
            "",
            "Landroid/content/SharedPreferences$Editor;",
            "invoke"
    }, mv = {1, 1, 16})
final class UserPrefs$set$4 extends Lambda implements Function1 {
    Key key;

    long value;

    @Override
    public Object invoke(Object editor) {
        this.putLong((SharedPreferences.Editor) editor);
        return Unit.INSTANCE;
    }

    public final void putLong(SharedPreferences.Editor receiver) {
        receiver.putLong(key.getName(), value);
    }

    protected UserPrefs$set$4() {
        super(0);
    }
}
