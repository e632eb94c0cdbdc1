/*
 * Finds the last index whose value is at most the target in an ascending list, and parses JSON,
 * returning null when the text is malformed.
 */
package com.evradex.singleton

import org.json.JSONException
import org.json.JSONObject

object Util {
    fun binarySearch(array: List<Double>, value: Double): Int {
        return binarySearch(array, value, 0, array.size)
    }

    private fun binarySearch(
        array: List<Double>,
        value: Double,
        lower: Int,
        upper: Int
    ): Int {
        var result = lower
        // For [1.0, 2.0, 3.0] and 2.5, the ranges go [0,3) to [1,3) to [1,2), which returns 1. A
        // target below every entry returns 0.
        if (lower != upper - 1) {
            val middle = ((lower + upper) / 2.0).toInt()
            result = if (array[middle] > value) {
                binarySearch(array, value, lower, middle) // lower to middle
            } else {
                binarySearch(array, value, middle, upper) // middle to upper
            }
        }
        return result
    }

    fun parseJson(value: String): JSONObject? {
        return try {
            JSONObject(value)
        } catch (e: JSONException) {
            null
        }
    }
}
