package unnamed;

import android.os.Looper;

public final class PlayerMessage {
    public final PlayerInternal target;
    public final MessageTarget handler;
    public final Looper looper;
    public boolean sent;
    public Object payload;
    public int windowIndex;

    public PlayerMessage(PlayerInternal target, MessageTarget handler, MediaTimeline timeline, int defaultWindowIndex,
                         Looper looper) {
        this.target = target;
        this.handler = handler;
        this.looper = looper;
        this.windowIndex = defaultWindowIndex;
    }

    /**
     * Sends the message through the target's handler, or drops it if the target has already been
     * released or its playback thread is no longer alive.
     */
    public final void send() {
        // A message may be sent only once; a second call fails this state check.
        Checks.checkState(!sent);
        sent = true;
        PlayerInternal target = this.target;
        // After release, or once the playback thread has died, the message is dropped. Waiters are
        // still woken so they never block on it.
        if (target.released || !target.playbackLooper.getThread().isAlive()) {
            PlayerLog.warn("ExoPlayerImplInternal", "Ignoring messages sent after release.");
            notifyWaiters(false);
            return;
        }
        // This message object is the obj of handler message 14 and goes to the playback thread's
        // handler.
        target.messageHandler.obtainMessage(14, this).sendToTarget();
    }

    public final synchronized void notifyWaiters(boolean success) {
        // Wakes every thread waiting on this object's monitor.
        notifyAll();
    }
}
