/*
 * Implements a parse rule that repeats work in a loop whose shape depends on kind, which is set by
 * the constructor used. Kind 0 keeps calling context.attempt until it returns false. Kind 1
 * alternates between matching upstream and executing downstream until the upstream match completes
 * the context. Exceptions that carry this rule's tag continue or end the loop, while all others
 * propagate.
 */
package unnamed

class RetryingFlowCollector : Rule, Taggable {
    // 0: repeats the attempt block while it reports true; 1: match/fallback loop.
    @JvmField
    val kind: Int

    @JvmField
    val upstream: Matcher

    @JvmField
    val downstream: Rule

    // Exceptions carrying this tag are absorbed instead of propagated.
    @JvmField
    var tag: String?

    constructor(upstream: Matcher, downstream: Rule) : super() {
        kind = 1
        this.upstream = upstream
        this.downstream = downstream
        tag = null
    }

    constructor(upstream: Matcher, downstream: CompositeRule) : super() {
        kind = 0
        this.upstream = upstream
        this.downstream = downstream
        tag = null
    }

    override fun assignTag(tag: String?) {
        when (kind) {
            0 -> this.tag = tag
            else -> this.tag = tag
        }
    }

    override suspend fun parse(context: ParseContext): Any {
        when (kind) {
            0 -> {
                do {
                    val again = context.attempt(block = RuleLambda(this, null, 17))
                } while (again as Boolean)
                return Matched
            }
            else -> {
                while (true) {
                    val value = upstream.match(context)
                    if (context.isComplete(value)) {
                        return Matched
                    }
                    // A SkipException with this tag just restarts the loop, and a StopException
                    // with it ends parsing as Matched. Tags are compared with !=, so a null tag
                    // only matches exceptions whose tag is also null.
                    try {
                        downstream.execute(context) as ParseResult
                    } catch (e: SkipException) {
                        if (e.tag != tag) throw e
                    } catch (e: StopException) {
                        if (e.tag != tag) throw e
                        return Matched
                    }
                }
            }
        }
    }
}
