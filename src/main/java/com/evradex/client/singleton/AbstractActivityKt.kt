/*
 * Holds one shared activity, which must be assigned before any read.
 */
@file:JvmName("AbstractActivityKt")

package com.evradex.client.singleton

lateinit var activity: AbstractActivity
