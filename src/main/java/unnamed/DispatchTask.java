/*
 * Carries a dispatcher and a frame; run passes the dispatcher's key plus the frame's id, timestamp
 * and duration to that dispatcher's logger at warn level.
 */
package unnamed;

/**
 * Runnable that reports a frame's values to its dispatcher.
 */
public final class DispatchTask implements Runnable {

  public final Dispatcher dispatcher;

  public final FrameTask frame;

  public DispatchTask(Dispatcher dispatcher, FrameTask frame) {
    this.dispatcher = dispatcher;
    this.frame = frame;
  }

  @Override
  public final void run() {
    dispatcher.logger.warn(
        Dispatcher.keyOf(this.dispatcher),
        this.frame.id(),
        this.frame.timestamp(),
        this.frame.duration()
    );
  }
}
