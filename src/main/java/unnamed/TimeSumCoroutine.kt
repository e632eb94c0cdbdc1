/*
 * Computes an end value by combining start with the pipeline's processed length and the
 * dispatcher's pre- and post-process results.
 */
package unnamed

suspend fun timeSum(pipeline: ValuePipeline, start: PackedValue): PackedValue {
  val origin = start.combine(pipeline.dispatcher.preProcess(start))
  val length = pipeline.process(origin)
  val end = start.combine(length.combine(pipeline.dispatcher.postProcess(origin.combine(length), length)))
  return end
}
