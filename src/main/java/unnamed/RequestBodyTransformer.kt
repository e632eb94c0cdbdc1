/*
 * Runs a supplied three-argument suspend transform on the current pipeline subject and, if the
 * transform returns an OutgoingBody, proceeds the pipeline with that body. Each call to invoke
 * builds a fresh instance that holds the pipeline and subject. invokeSuspend then resumes by
 * label: 0 calls the transform, 1 continues after the transform and 2 continues after proceedWith.
 * With caseId 0, only subjects that are already OutgoingBody are transformed; any other id
 * transforms every subject.
 */
package unnamed

class RequestBodyTransformer : SuspendLambda, SuspendFunction3 {
    var pipeline: PipelineScope? = null
    var subject: Any? = null
    /**
     * Resume point: 0 before the transform, 1 after the transform, 2 after proceedWith; any other
     * value throws illegal-state.
     */
    var label = 0
    val caseId: Int
    val transform: SuspendFunction3

    /**
     * The two branches differ only in the id they pass on, so each pipeline run gets its own
     * pipeline and subject fields.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val unit = Unit
        val context = p1 as PipelineScope?
        val completion = p3 as Continuation<*>?
        return when (caseId) {
            0 -> {
                val step = RequestBodyTransformer(transform, completion, 0)
                step.pipeline = context
                step.subject = p2
                step.invokeSuspend(unit)
            }
            else -> {
                val step = RequestBodyTransformer(transform, completion, 1)
                step.pipeline = context
                step.subject = p2
                step.invokeSuspend(unit)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val pr = transform
        val sc = CoroutineSingletons.COROUTINE_SUSPENDED
        val yq = pipeline
        val body = subject
        var outcome = result

        when (label) {
            0 -> {
                Results.throwOnFailure(outcome)
                // The first variant only transforms bodies that are already outgoing content.
                if (caseId == 0 && body !is OutgoingBody) {
                    return Unit
                }
                val context = yq!!.context
                // The pipeline is kept for use after resume, but the subject is dropped. The label
                // is set before the call so that a suspended transform resumes into branch 1.
                pipeline = yq
                subject = null
                label = 1
                outcome = pr.invoke(
                    context,
                    body,
                    this
                )
                if (outcome === sc) {
                    return sc
                }
            }
            1 -> Results.throwOnFailure(outcome)
            2 -> {
                Results.throwOnFailure(outcome)
                return Unit
            }
            else -> {
                Errors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }

        // A null transform result ends the step without proceeding, so the subject stays as it
        // was.
        val qz = outcome as OutgoingBody?

        qz ?: return Unit

        // Nothing is needed after proceedWith, so both fields are cleared; label 2 makes a resume
        // return Unit.
        pipeline = null
        subject = null
        label = 2

        val proceeded = yq!!.proceedWith(
            this,
            qz
        )

        if (proceeded === sc) {
            return sc
        }

        return Unit
    }

    constructor(p1: SuspendFunction3, p2: Continuation<*>?, id: Int) : super(3, p2) {
        this.caseId = id
        transform = p1
    }
}
