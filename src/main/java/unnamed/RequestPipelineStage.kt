/*
 * Holds ten unrelated suspend lambdas in one class and picks the behaviour by caseId 0 to 9. These
 * cover request-pipeline steps (request body conversion with a default Accept header, exposing a
 * byte channel as an InputStream, reporting receive failures), a settings flag held around an
 * await, and script-runtime helpers (awaiting a value, running a block, iterating over characters,
 * throwing a reference error). invoke builds a fresh instance with the same id and then starts
 * invokeSuspend on it. invokeSuspend branches first on caseId and then on label: 0 is the first
 * entry, 1 resumes after the single suspending call, and any other value throws illegal-state.
 */
package unnamed

import java.io.InputStream

class RequestPipelineStage : SuspendLambda, SuspendFunction3 {

    /**
     * Resume point within the chosen case: 0 on first entry, 1 after its one suspending call.
     */
    var label = 0

    /**
     * Fixed at construction; selects the branch in both invoke and invokeSuspend, so the two
     * switches must stay aligned.
     */
    val caseId: Int

    /**
     * Per-case input, for example the handler, settings store, body, block or binding. Several
     * cases clear it before suspending.
     */
    var captured: Any? = null

    /**
     * Per-case receiver, such as the pipeline, frame, scope or text; cleared before suspending
     * where it is not needed afterwards.
     */
    var receiver: Any? = null

    /**
     * Cases 0 and 7 copy both fields from this instance. Cases 1, 4, 5, 6 and 8 copy captured and
     * take the receiver from p1. Cases 2 and 3 take the receiver from p1 and captured from p2.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val unit = Unit
        val completion = p3 as Continuation<*>?
        return when (caseId) {
            0 ->
                RequestPipelineStage(receiver as Pipeline?, captured as SuspendStateMachine?, completion, 0)
                    .invokeSuspend(unit)
            1 -> {
                val frame = p1 as Frame?
                val stage = RequestPipelineStage(captured as SettingsStore?, completion, 1)
                stage.receiver = frame
                stage.invokeSuspend(unit)
            }
            2 -> {
                val pipeline = p1 as PipelineScope?
                val stage = RequestPipelineStage(3, completion, 2)
                stage.receiver = pipeline
                stage.captured = p2
                stage.invokeSuspend(unit)
            }
            3 -> {
                val pipeline = p1 as PipelineScope?
                val container = p2 as Pair2?
                val stage = RequestPipelineStage(3, completion, 3)
                stage.receiver = pipeline
                stage.captured = container
                stage.invokeSuspend(unit)
            }
            4 -> {
                val pipeline = p1 as PipelineScope?
                val stage = RequestPipelineStage(captured as ClientInstance?, completion, 4)
                stage.receiver = pipeline
                stage.invokeSuspend(unit)
            }
            5 -> {
                val scope = p1 as RuntimeScope?
                val stage = RequestPipelineStage(captured as JsValue?, completion, 5)
                stage.receiver = scope
                stage.invokeSuspend(unit)
            }
            6 -> {
                val scope = p1 as RuntimeScope?
                val stage = RequestPipelineStage(captured as SuspendFunction2?, completion, 6)
                stage.receiver = scope
                stage.invokeSuspend(unit)
            }
            7 ->
                RequestPipelineStage(receiver as String?, captured as RuntimeScope?, completion, 7)
                    .invokeSuspend(unit)
            8 -> {
                val pipeline = p1 as PipelineScope?
                val stage = RequestPipelineStage(captured as SuspendFunction2?, completion, 8)
                stage.receiver = pipeline
                stage.invokeSuspend(unit)
            }
            else -> {
                // This stage always ends by throwing, so it only ever reports suspension.
                RequestPipelineStage(receiver as RuntimeScope?, captured as Binding?, completion, 9)
                    .invokeSuspend(unit)
                CoroutineSingletons.COROUTINE_SUSPENDED
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val sc = CoroutineSingletons.COROUTINE_SUSPENDED
        var outcome = result

        when (caseId) {
            0 -> {
                when (label) {
                    0 -> {
                        Results.throwOnFailure(outcome)
                        // Case 0 passes the pipeline's value, as a Snapshot, to the handler; label
                        // 1 means a resume only checks for failure and returns Unit.
                        val snapshot = (receiver as Pipeline).value as Snapshot?
                        val handler = captured as SuspendStateMachine
                        label = 1
                        if (handler.handle(snapshot, this) === sc) {
                            return sc
                        }
                    }
                    1 -> Results.throwOnFailure(outcome)
                    else -> {
                        Errors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            1 -> {
                // Case 1 keeps the store and frame in locals, so clearing receiver before the
                // await does not lose the frame.
                val store = captured as SettingsStore?
                val frame = receiver as Frame?

                when (label) {
                    0 -> {
                        Results.throwOnFailure(outcome)
                        // The flag is true while the frame is awaited. It is reset once await
                        // returns or fails.
                        store!!.setValue(true)
                        receiver = null
                        label = 1
                        val awaited = try {
                            frame!!.await(this)
                        } catch (t: Throwable) {
                            store.setValue(false)
                            throw t
                        }
                        if (awaited === sc) {
                            return sc
                        }
                    }
                    // A failure delivered on resume resets the flag in the same way, so the flag
                    // never stays true after the await ends.
                    1 -> try {
                        Results.throwOnFailure(outcome)
                    } catch (t: Throwable) {
                        store!!.setValue(false)
                        throw t
                    }
                    else -> {
                        Errors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }

                // Reached after an await that did not suspend and after a successful resume.
                store!!.setValue(false)
                return Unit
            }
            2 -> {
                val pipeline = receiver as PipelineScope?
                val body = captured
                when (label) {
                    0 -> {
                        Results.throwOnFailure(outcome)
                        // Adds a default Accept header and turns the body into outgoing content.
                        val context = pipeline!!.context
                        val headers = (context as RequestBuilder).headers
                        if (headers.get("Accept") == null) {
                            context.headers.append(
                                "Accept",
                                "*/*"
                            )
                        }
                        val request = context
                        // May be null; a String body then falls back to plain text, while the
                        // other body types receive the null type as it is.
                        val contentType = ContentTypes.fromRequest(request)

                        // String becomes TextBody, ByteArray becomes ByteArrayBody, ReadChannel
                        // and InputStream become StreamingBody, OutgoingBody passes through
                        // unchanged, and any other type gives null.
                        val transformed: OutgoingBody? = if (body is String) {
                            TextBody(body, contentType ?: DefaultContentTypes.PLAIN_TEXT)
                        } else if (body is ByteArray) {
                            ByteArrayBody(contentType, body)
                        } else if (body is ReadChannel) {
                            StreamingBody(pipeline, contentType, body)
                        } else if (body is OutgoingBody) {
                            body
                        } else if (body is InputStream) {
                            StreamingBody(request, contentType, body)
                        } else {
                            null
                        }

                        // The step proceeds only when the converted body has a content type.
                        // Otherwise it returns Unit and the subject stays unchanged for later
                        // stages.
                        if (transformed?.contentType() != null) {
                            (request.headers.values as MutableMap<Any?, Any?>).remove("Content-Type")
                            // body cannot be null here, because a non-null transformed value needs
                            // body to have matched one of the types above.
                            RequestLogging.logger.trace(
                                "Transformed with default transformers request body for " + request.url + " from "
                                        + body!!::class
                            )
                            // Both fields are cleared before proceeding, since the resume path
                            // (label 1) only checks for failure.
                            receiver = null
                            captured = null
                            label = 1
                            if (pipeline.proceedWith(this, transformed) === sc) {
                                return sc
                            }
                        }
                    }
                    1 -> Results.throwOnFailure(outcome)
                    else -> {
                        Errors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            3 -> {
                val pipeline = receiver as PipelineScope?
                val container = captured as Pair2?

                when (label) {
                    0 -> {
                        Results.throwOnFailure(outcome)
                        // Exposes a byte channel as an InputStream when one is requested.
                        val info = container!!.info
                        val payload = container.body
                        // Only a ReadChannel payload with InputStream as the requested type is
                        // replaced; every other pair leaves the subject unchanged.
                        if (payload is ReadChannel && info.type == InputStream::class) {
                            val parentJob = (pipeline!!.context as ClientCall).coroutineContext()
                                .get(ContextKeys.JOB) as Handle?
                            val stream = StreamAdapter(0, payload)
                            val wrapped = StreamAdapter(1, stream)
                            // The replacement keeps the original info, so only the body changes,
                            // to the wrapped stream.
                            val replacement = Pair2(info, wrapped)
                            receiver = null
                            captured = null
                            this.label = 1
                            if (pipeline.proceedWith(this, replacement) === sc) {
                                return sc
                            }
                        }
                    }
                    1 -> Results.throwOnFailure(outcome)
                    else -> {
                        Errors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            4 -> {
                val pipeline = receiver as PipelineScope?
                val state = label
                when (state) {
                    // State 1 does no failure check here; the check runs inside the try block
                    // instead, so a failure delivered on resume is also reported to the monitor.
                    0 -> Results.throwOnFailure(outcome)
                    1 -> {
                    }
                    else -> {
                        Errors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Both a failure thrown by proceed and a failure delivered on resume reach the
                // catch block below.
                try {
                    if (state == 0) {
                        // The pipeline is stored again so that it is still available if resumption
                        // fails.
                        receiver = pipeline
                        label = 1
                        outcome = pipeline!!.proceed(this)
                        if (outcome === sc) {
                            return sc
                        }
                    } else {
                        Results.throwOnFailure(outcome)
                    }
                    outcome as Pair2?
                    return Unit
                } catch (throwable: Throwable) {
                    // Reports the failed receive to the monitor before rethrowing.
                    val monitor = (captured as ClientInstance).monitor
                    val eventKey = Globals.failureEventKey
                    (pipeline!!.context as ClientCall).response()
                    EventDispatch.dispatch((monitor.handlers as HandlerMap).get(eventKey))
                    throw throwable
                }
            }
            5 -> {
                val scope = receiver as RuntimeScope?
                when (label) {
                    0 -> {
                        Results.throwOnFailure(outcome)
                        // A null captured value returns null without suspending; otherwise the
                        // value is awaited in the scope and returned as a JsValue.
                        val value = captured as JsValue? ?: return null
                        receiver = null
                        label = 1
                        outcome = JsOps.awaitValue(value, scope, this)
                        if (outcome === sc) {
                            return sc
                        }
                    }
                    1 -> Results.throwOnFailure(outcome)
                    else -> {
                        Errors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return outcome as JsValue?
            }
            6 -> {
                val scope = receiver as RuntimeScope?
                when (label) {
                    0 -> {
                        Results.throwOnFailure(outcome)
                        // Case 6 runs the captured block with the scope as receiver and returns
                        // its result unchanged.
                        val block = captured as SuspendFunction2
                        receiver = null
                        label = 1
                        outcome = block.invoke(scope, this)
                        if (outcome === sc) {
                            return sc
                        }
                    }
                    1 -> Results.throwOnFailure(outcome)
                    else -> {
                        Errors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return outcome
            }
            7 -> {
                when (label) {
                    0 -> {
                        Results.throwOnFailure(outcome)
                        // Splits the text into one string value per character.
                        val text = receiver as String
                        // One entry per UTF-16 unit; for example, "ab" gives the values "a" and
                        // "b", and a surrogate pair gives two separate values.
                        val chars = ArrayList<JsValue>(text.length)
                        for (i in 0 until text.length) {
                            chars.add(JsValues.fromString(text[i].toString()))
                        }
                        val scope = captured as RuntimeScope
                        val sequence = ListEmitter(chars, null, 1)
                        label = 1
                        // The iterator that JsOps.iteratorOf produces is returned as the lambda's
                        // result.
                        outcome = JsOps.iteratorOf(scope, sequence, this)
                        if (outcome === sc) {
                            return sc
                        }
                    }
                    1 -> Results.throwOnFailure(outcome)
                    else -> {
                        Errors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return outcome
            }
            8 -> {
                val pipeline = receiver as PipelineScope?
                when (label) {
                    0 -> {
                        Results.throwOnFailure(outcome)
                        val block = captured as SuspendFunction2
                        // The block receives the pipeline's context, not the pipeline itself, and
                        // its result is discarded in favour of Unit.
                        val context = pipeline!!.context
                        receiver = null
                        label = 1
                        if (block.invoke(context, this) === sc) {
                            return sc
                        }
                    }
                    1 -> Results.throwOnFailure(outcome)
                    else -> {
                        Errors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            else -> {
                when (label) {
                    0 -> {
                        Results.throwOnFailure(outcome)
                        // Builds the access-before-initialization error and throws it.
                        val scope = receiver as RuntimeScope
                        val binding = captured as Binding
                        // For example, a binding named x produces the message "Cannot access 'x'
                        // before initialization".
                        val errorType = Runtimes.of(scope).referenceErrorType()
                        val message = JsValues.fromString("Cannot access '" + binding.name + "' before initialization")
                        val args = ThrownValue(message)
                        label = 1
                        outcome = Calls.construct(errorType, args, scope, this)
                        if (outcome === sc) {
                            return sc
                        }
                    }
                    1 -> Results.throwOnFailure(outcome)
                    else -> {
                        Errors.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The constructed error is thrown both on the direct path and on resume, so case 9
                // never returns normally.
                throw outcome as ScriptException
            }
        }
    }

    /**
     * Three constructor forms set both fields, only captured, or neither; invoke uses all three,
     * always with arity 3.
     */
    constructor(receiver: Any?, captured: Any?, completion: Continuation<*>?, id: Int) : super(3, completion) {
        this.caseId = id
        this.receiver = receiver
        this.captured = captured
    }

    constructor(captured: Any?, completion: Continuation<*>?, id: Int) : super(3, completion) {
        this.caseId = id
        this.captured = captured
    }

    constructor(arity: Int, completion: Continuation<*>?, id: Int) : super(arity, completion) {
        this.caseId = id
    }

}
