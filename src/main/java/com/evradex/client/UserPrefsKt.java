package com.evradex.client;

import java.util.List;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

@Metadata(d1 = "\0\u0010\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010 \n\u0002\b\u0003\u001a\u0016\u0010\0\u001a\u00020\u00012\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00020\u00010\u0003H\0\u001a\u0018\u0010\u0004\u001a\b\u0012\u0004\u0012\u00020\u00010\u00032\b\u0010\u0005\u001a\u0004\u0018\u00010\u0001H\0\u00a8\u0006\u0006",
        d2 = {
                "joinStringList",
                "",
                "stringList",
                "",
                "splitStringList",
                "str",
                "client_release"
        }, mv = {1, 1, 16})
public final class UserPrefsKt {
    public static final String joinStringList(List<String> stringList) {
        return CollectionsKt.joinToString$default(stringList, "#^$", (CharSequence) null, (CharSequence) null, 0, (CharSequence) null,
                (Function1) null, 62, (Object) null);
    }

    public static final List<String> splitStringList(String str) {
        if (str != null && str.length() != 0) {
            return (List) (StringsKt.split$default(str, new String[]{"#^$"}, false, 0, 6, (Object) null));
        }
        return CollectionsKt.emptyList();
    }
}
