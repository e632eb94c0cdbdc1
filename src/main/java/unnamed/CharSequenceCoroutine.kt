/*
 * Two script-context extensions: indexedItems calls a script callback on each item of the
 * receiver, raising a type error if the receiver is not Iterable, and charSequenceOf turns a list
 * of character codes into a script string.
 */
package unnamed

suspend fun ScriptContext.indexedItems(list: List<ScriptValue>): ScriptValue {
  val callback = CollectionArrays.toCallable(list[0], this)
  val receiver = thisValue()
  (thisValue() as? Iterable<*>
    ?: raise(ScriptValues.typeError("Cannot convert ", thisValue(), " to ", Iterable::class))).forEachIndexed { index, item ->
    // The callback gets the item, its 1-based position and the receiver
    callback.call(listOf(item as ScriptValue, ScriptValues.of(index + 1), receiver), this)
  }
  return NullObject
}

suspend fun ScriptContext.charSequenceOf(list: List<ScriptValue>): ScriptValue {
  val items = list[0] as Iterable<ScriptValue>
  return ScriptStrings.wrap(
    items.map { item ->
      val intValue = toInt(item)
      // Codes listed in CharCodes.lineBreaks all become a plain newline.
      if (CharCodes.lineBreaks.contains(intValue)) "\n" else Char(intValue).toString()
    }.joinToString("")
  )
}
