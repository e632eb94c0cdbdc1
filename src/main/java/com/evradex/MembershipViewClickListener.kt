/*
 * Adapts a Kotlin (View?) function to View.OnClickListener and passes the clicked view through.
 */
package com.evradex

import android.view.View

class MembershipViewClickListener(private val function: (View?) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        function(v)
    }
}
