package com.evradex.client.layout

/**
 * Marks the layout DSL's receivers, so a block reaches only its own view's members and not those
 * of the views it is nested in.
 */
@DslMarker
annotation class AndroidViewDsl
