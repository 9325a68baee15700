package unnamed;

/**
 * a sync task for sync requests.
 */
public final class SyncTask implements Runnable
{
  /**
   * the sync context.
   */
  public final SyncContext context;

  /**
   * the sync request.
   */
  public final SyncRequest request;

  /**
   * Construct a sync task.
   *
   * @param context the sync context.
   * @param request the sync request.
   */
  public SyncTask(SyncContext context, SyncRequest request)
  {
    super();
    this.context = context;
    this.request = request;
  }

  @Override
  public final void run()
  {
    final SyncContext context = this.context;
    context.handler.handle(SyncContext.getState(context),
      this.request.getType(), this.request.getPayload(),
      this.request.getOptions());
  }
}
