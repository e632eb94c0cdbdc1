// Stand-in for Anko's layout properties (anko-commons), which no registry serves: the members the program calls.
package org.jetbrains.anko

import android.view.View
import android.view.ViewGroup

val matchParent: Int = ViewGroup.LayoutParams.MATCH_PARENT
val wrapContent: Int = ViewGroup.LayoutParams.WRAP_CONTENT

// Layout params
var ViewGroup.MarginLayoutParams.margin: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) get() = noGetter()
    set(v) = setMargins(v, v, v, v)

var ViewGroup.MarginLayoutParams.horizontalMargin: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) get() = noGetter()
    set(v) {
        leftMargin = v
        rightMargin = v
    }

var ViewGroup.MarginLayoutParams.verticalMargin: Int
    @Deprecated(NO_GETTER, level = DeprecationLevel.ERROR) get() = noGetter()
    set(v) {
        topMargin = v
        bottomMargin = v
    }
