/*
 * Implements the two element-position searches on script objects: forward scans indices upward
 * from a start position and backward scans downward, each returning the first matching index as a
 * script number or -1. Both take the receiver from context.thisValue() and read its length through
 * MixesScreen.lengthOf. Both normalize a possibly negative start against that length, then compare
 * with Receiver.valuesEqual only at indices the object actually has.
 */
package unnamed

/** Internal index search methods. */
internal object IndexSearch {
    /** Search for the next index of an element in an object from the given index (inclusive). Returns -1 if not found. */
    suspend fun forward(context: ScriptContext, parameters: List<ScriptValue>): Any? {
        val element: ScriptValue = parameters[0]
        // A receiver that is not ObjectLike ends the call through throwError with a type error.
        val obj: ObjectLike = context.thisValue() as? ObjectLike
            ?: context.throwError(
                ObjectUtil.typeError("Cannot convert ", context.thisValue(), " to ", ObjectLike::class)
            )

        // A NaN search value, primitive or boxed, returns -1 at once without scanning.
        if ((element is NumberValue || element is NumberObject) && context.toNumber(element).toDouble().isNaN()) {
            return ObjectUtil.numberOf(-1)
        }

        // A missing or undefined second argument makes the start 0.
        val startIndex: ScriptValue = if (parameters.size > 1 && parameters[1] != Marker.undefined) {
            parameters[1]
        } else ObjectUtil.numberOf(0)
        val startIndexNumber: Int = context.toNumber(startIndex).toInt()
        val length: Int = MixesScreen.lengthOf(obj, context).toInt()

        if (length == 0 || startIndexNumber >= length)
            return ObjectUtil.numberOf(-1)

        // Negative starts count from the end: with length 5, a start of -2 becomes 3 and -7 clamps
        // to 0.
        val startIndexNormalized: Int =
            if (startIndexNumber < -length) 0 else if (startIndexNumber < 0) startIndexNumber + length else startIndexNumber
        if (startIndexNormalized >= length)
            return ObjectUtil.numberOf(-1)

        for (i in startIndexNormalized..<length) {
            val key: ScriptValue = ObjectUtil.numberOf(i)
            // Indices the object lacks are skipped rather than read, so gaps never match.
            if (obj.hasProperty(key, context) as Boolean) {
                val possible: ScriptValue = obj.getProperty(key, context)
                if (Receiver.valuesEqual(possible, element, context) as Boolean)
                    return key
            }
        }
        return ObjectUtil.numberOf(-1)
    }

    /** Search for the previous index of an element in an object from the given index (inclusive). Returns -1 if not found. */
    suspend fun backward(context: ScriptContext, parameters: List<ScriptValue>): Any? {
        val obj: ObjectLike = context.thisValue() as? ObjectLike
            ?: context.throwError(
                ObjectUtil.typeError("Cannot convert ", context.thisValue(), " to ", ObjectLike::class)
            )
        val element: ScriptValue = parameters[0]

        if ((element is NumberValue || element is NumberObject) && context.toNumber(element).toDouble().isNaN()) {
            return ObjectUtil.numberOf(-1)
        }

        val length: Int = MixesScreen.lengthOf(obj, context).toInt()
        // The default start is the last index; for length 0 this is -1 and the loop below does
        // nothing.
        val startIndex: ScriptValue = if (parameters.size > 1 && parameters[1] != Marker.undefined) parameters[1] else ObjectUtil.numberOf(
            length - 1
        )

        var startIndexNumber: Int = context.toNumber(startIndex).toInt()
        // With length 5, start 9 clamps to 4, start -2 becomes 3, and start -6 returns -1.
        when {
            startIndexNumber < -length -> return ObjectUtil.numberOf(-1)
            startIndexNumber < -length -> return ObjectUtil.numberOf(-1)
            startIndexNumber >= length -> startIndexNumber = length - 1
            startIndexNumber < 0 -> startIndexNumber += length
        }

        for (i in startIndexNumber downTo 0) {
            val key: ScriptValue = ObjectUtil.numberOf(i)
            if (obj.hasProperty(key, context) as Boolean) {
                val possible: ScriptValue = obj.getProperty(key, context)
                if (Receiver.valuesEqual(possible, element, context) as Boolean)
                    return key
            }
        }
        return ObjectUtil.numberOf(-1)
    }
}
