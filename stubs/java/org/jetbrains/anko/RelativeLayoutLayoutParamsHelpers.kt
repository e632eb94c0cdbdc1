// Stand-in for Anko's RelativeLayout params helpers (anko-sdk27), which no registry serves: the members the program calls.
package org.jetbrains.anko

import android.view.View
import android.widget.RelativeLayout

private fun RelativeLayout.LayoutParams.addRuleTo(verb: Int, view: View) {
    val id = view.id
    if (id == View.NO_ID) throw AnkoException("Id is not set for $view")
    addRule(verb, id)
}

fun RelativeLayout.LayoutParams.below(view: View) = addRuleTo(RelativeLayout.BELOW, view)
fun RelativeLayout.LayoutParams.above(view: View) = addRuleTo(RelativeLayout.ABOVE, view)
fun RelativeLayout.LayoutParams.leftOf(view: View) = addRuleTo(RelativeLayout.LEFT_OF, view)
fun RelativeLayout.LayoutParams.rightOf(view: View) = addRuleTo(RelativeLayout.RIGHT_OF, view)
fun RelativeLayout.LayoutParams.centerInParent() = addRule(RelativeLayout.CENTER_IN_PARENT)
