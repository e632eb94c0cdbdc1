/*
 * Runs an advice function around a join point, with behavior chosen by type. Types 0 and 1 let the
 * call proceed and hand any thrown error to the advice along with a view of the subject. Any other
 * type passes the subject and the proceed function straight to the advice.
 */
package unnamed

class AroundAdviceCoroutine(@JvmField val advice: suspend (Any?, Any?) -> Any?, @JvmField val type: Int) {
    suspend operator fun invoke(joinPoint: AdviceContext) {
        when (type) {
            0 -> try {
                joinPoint.proceed()
            } catch (e: Throwable) {
                val j: CallSubject = joinPoint.subject as CallSubject
                // A null result from the advice swallows the error, and a non-null one is thrown
                // in its place.
                val r: Throwable? = advice(j.toResult(), e) as Throwable?
                if (r != null) throw r
            }
            1 -> try {
                joinPoint.proceed()
            } catch (e: Throwable) {
                val j: RequestSubject = joinPoint.subject as RequestSubject
                val r: Throwable? = advice(RequestView(j), e) as Throwable?
                if (r != null) throw r
            }
            else -> advice(joinPoint.subject, joinPoint::proceed)
        }
    }
}
