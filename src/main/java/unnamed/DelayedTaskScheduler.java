/*
 * Implementers supply dispatchResume; schedule falls back to FallbackDelay.INSTANCE unless
 * overridden.
 */
package unnamed;

public interface DelayedTaskScheduler {
   default TaskHandle schedule(long delayMs, Runnable block, ExecutionContext context) {
      return FallbackDelay.INSTANCE.schedule(delayMs, block, context);
   }

   void dispatchResume(long delayMs, ResumableContinuation continuation);
}
