package com.evradex.client;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.List;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0006\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\t\n\u0002\b\u0003\n\u0002\u0010 \n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\n\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\t\u001a\u00020\nJ\u0011\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\u000eH\u0086\u0002J!\u0010\u000f\u001a\u00020\n2\u0017\u0010\u0010\u001a\u0013\u0012\u0004\u0012\u00020\u0012\u0012\u0004\u0012\u00020\n0\u0011\u00a2\u0006\u0002\b\u0013H\u0002J\u001e\u0010\u0014\u001a\u0004\u0018\u00010\f2\f\u0010\u0015\u001a\b\u0012\u0004\u0012\u00020\f0\u0016H\u0086\u0002\u00a2\u0006\u0002\u0010\u0017J\u001e\u0010\u0014\u001a\u0004\u0018\u00010\u00182\f\u0010\u0019\u001a\b\u0012\u0004\u0012\u00020\u00180\u0016H\u0086\u0002\u00a2\u0006\u0002\u0010\u001aJ\u001e\u0010\u0014\u001a\u0004\u0018\u00010\u001b2\f\u0010\u001c\u001a\b\u0012\u0004\u0012\u00020\u001b0\u0016H\u0086\u0002\u00a2\u0006\u0002\u0010\u001dJ\u001e\u0010\u0014\u001a\u0004\u0018\u00010\u001e2\f\u0010\u001f\u001a\b\u0012\u0004\u0012\u00020\u001e0\u0016H\u0086\u0002\u00a2\u0006\u0002\u0010 J\u0019\u0010\u0014\u001a\u0004\u0018\u00010\u000e2\f\u0010!\u001a\b\u0012\u0004\u0012\u00020\u000e0\u0016H\u0086\u0002J#\u0010\u0014\u001a\b\u0012\u0004\u0012\u00020\u000e0\"2\u0012\u0010#\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u000e0\"0\u0016H\u0086\u0002J\u0012\u0010$\u001a\u0004\u0018\u00010\u000e2\u0006\u0010%\u001a\u00020\u000eH\u0002J\u000e\u0010&\u001a\u00020\n2\u0006\u0010'\u001a\u00020(J\u0012\u0010)\u001a\u00020\n2\n\u0010\r\u001a\u0006\u0012\u0002\b\u00030\u0016J\u001f\u0010*\u001a\u00020\n2\f\u0010\r\u001a\b\u0012\u0004\u0012\u00020\f0\u00162\u0006\u0010+\u001a\u00020\fH\u0086\u0002J\u001f\u0010*\u001a\u00020\n2\f\u0010\r\u001a\b\u0012\u0004\u0012\u00020\u00180\u00162\u0006\u0010,\u001a\u00020\u0018H\u0086\u0002J\u001f\u0010*\u001a\u00020\n2\f\u0010\r\u001a\b\u0012\u0004\u0012\u00020\u001b0\u00162\u0006\u0010-\u001a\u00020\u001bH\u0086\u0002J\u001f\u0010*\u001a\u00020\n2\f\u0010\r\u001a\b\u0012\u0004\u0012\u00020\u001e0\u00162\u0006\u0010.\u001a\u00020\u001eH\u0086\u0002J!\u0010*\u001a\u00020\n2\f\u0010\r\u001a\b\u0012\u0004\u0012\u00020\u000e0\u00162\b\u0010/\u001a\u0004\u0018\u00010\u000eH\u0086\u0002J+\u0010*\u001a\u00020\n2\u0012\u0010\r\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u000e0\"0\u00162\f\u00100\u001a\b\u0012\u0004\u0012\u00020\u000e0\"H\u0086\u0002J\u001a\u00101\u001a\u00020\n2\u0006\u0010%\u001a\u00020\u000e2\b\u0010/\u001a\u0004\u0018\u00010\u000eH\u0002R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\b\u00a8\u00062", d2 = {
        "Lcom/evradex/client/UserPrefs;",
        "",
        "()V",
        "preferences",
        "Landroid/content/SharedPreferences;",
        "getPreferences",
        "()Landroid/content/SharedPreferences;",
        "setPreferences",
        "(Landroid/content/SharedPreferences;)V",
        "clear",
        "",
        "contains",
        "",
        "key",
        "",
        "editAndApply",
        "editorFn",
        "Lkotlin/Function1;",
        "Landroid/content/SharedPreferences$Editor;",
        "Lkotlin/ExtensionFunctionType;",
        "get",
        "keyBoolean",
        "Lcom/evradex/client/Key;",
        "(Lcom/evradex/client/Key;)Ljava/lang/Boolean;",
        "",
        "keyDouble",
        "(Lcom/evradex/client/Key;)Ljava/lang/Double;",
        "",
        "keyInt",
        "(Lcom/evradex/client/Key;)Ljava/lang/Integer;",
        "",
        "keyLong",
        "(Lcom/evradex/client/Key;)Ljava/lang/Long;",
        "keyString",
        "",
        "keyStringList",
        "getString",
        "name",
        "initialize",
        "activity",
        "Landroid/app/Activity;",
        "remove",
        "set",
        "boolean",
        "double",
        "int",
        "long",
        "string",
        "stringList",
        "setString",
        "client_release"
}, mv = {1, 1, 16})
public final class UserPrefs {
    public static final UserPrefs INSTANCE;

    public static SharedPreferences preferences;

    private final String get(String name) {
        try {
            SharedPreferences sharedPreferences = preferences;
            if (sharedPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferences");
                throw null;
            }
            return sharedPreferences.getString(name, null);
        } catch (ClassCastException e) {
            return null;
        }
    }

    private final void set(String key, String value) {
        this.editAndApply((Function1) (new Function1() {
            @Override
            public Object invoke(Object editor) {
                this.putString((SharedPreferences.Editor) editor);
                return Unit.INSTANCE;
            }

            public final void putString(SharedPreferences.Editor receiver) {
                receiver.putString(key, value);
            }
        }));
    }

    private final void editAndApply(Function1<? super SharedPreferences.Editor, Unit> editorFn) {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editorFn.invoke(editor);
        editor.apply();
    }

    public final Boolean keyBoolean(Key<Boolean> key) {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
        Boolean result;
        if (sharedPreferences.contains(key.getName())) {
            try {
                SharedPreferences current = preferences;
                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferences");
                    throw null;
                }
                result = current.getBoolean(key.getName(), false);
            } catch (ClassCastException e) {
                result = null;
            }
        } else {
            result = null;
        }

        return result;
    }

    public final Integer keyInt(Key<Integer> key) {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
        Integer result;
        if (sharedPreferences.contains(key.getName())) {
            try {
                SharedPreferences current = preferences;
                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferences");
                    throw null;
                }
                result = current.getInt(key.getName(), 0);
            } catch (ClassCastException e) {
                result = null;
            }
        } else {
            result = null;
        }

        return result;
    }

    public final Double keyDouble(Key<Double> key) {
        SharedPreferences sharedPreferences = preferences;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
        Double result;
        if (sharedPreferences.contains(key.getName())) {
            try {
                SharedPreferences current = preferences;
                if (current == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferences");
                    throw null;
                }
                result = (double) current.getFloat(key.getName(), 0.0F);
            } catch (ClassCastException e) {
                result = null;
            }
        } else {
            result = null;
        }

        return result;
    }

    public final String keyString(Key<String> key) {
        return this.get(key.getName());
    }

    public final List<String> keyStringList(Key<List<String>> key) {
        return UserPrefsKt.splitStringList(this.get(key.getName()));
    }

    public final void clear() {
        this.editAndApply((Function1) (new Function1() {
            @Override
            public Object invoke(Object editor) {
                this.clearEditor((SharedPreferences.Editor) editor);
                return Unit.INSTANCE;
            }

            public final void clearEditor(SharedPreferences.Editor receiver) {
                receiver.clear();
            }
        }));
    }

    public final void initialize(Activity activity) {
        SharedPreferences sharedPreferences = activity.getPreferences(0);
        Intrinsics.checkExpressionValueIsNotNull(sharedPreferences, "activity.getPreferences(Context.MODE_PRIVATE)");
        preferences = sharedPreferences;
    }

    public final void set(Key<Boolean> key, boolean value) {
        this.editAndApply((Function1) (new Function1() {
            @Override
            public Object invoke(Object editor) {
                this.putBoolean((SharedPreferences.Editor) editor);
                return Unit.INSTANCE;
            }

            public final void putBoolean(SharedPreferences.Editor receiver) {
                receiver.putBoolean(key.getName(), value);
            }
        }));
    }

    public final void set(Key<Integer> key, int value) {
        this.editAndApply((Function1) (new Function1() {
            @Override
            public Object invoke(Object editor) {
                this.putInt((SharedPreferences.Editor) editor);
                return Unit.INSTANCE;
            }

            public final void putInt(SharedPreferences.Editor receiver) {
                receiver.putInt(key.getName(), value);
            }
        }));
    }

    public final void set(Key<Double> key, double value) {
        this.editAndApply((Function1) (new Function1() {
            @Override
            public Object invoke(Object editor) {
                this.putDouble((SharedPreferences.Editor) editor);
                return Unit.INSTANCE;
            }

            public final void putDouble(SharedPreferences.Editor receiver) {
                receiver.putFloat(key.getName(), (float) value);
            }
        }));
    }

    public final void set(Key<String> key, String value) {
        this.set(key.getName(), value);
    }

    public final void set(Key<List<String>> key, List<String> value) {
        this.set(key.getName(), UserPrefsKt.joinStringList(value));
    }

    public final void remove(Key<?> key) {
        this.editAndApply((Function1) (new Function1() {
            @Override
            public Object invoke(Object editor) {
                this.removeKey((SharedPreferences.Editor) editor);
                return Unit.INSTANCE;
            }

            public final void removeKey(SharedPreferences.Editor receiver) {
                receiver.remove(key.getName());
            }
        }));
    }

    private UserPrefs() {
    }

    static {
        UserPrefs instance = new UserPrefs();
        INSTANCE = instance;
    }
}
