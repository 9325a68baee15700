/*
 * Callbacks for a download task: three state queries, one callback per download status each given
 * a MessageSnapshot, a block-completion callback with the running task and its lifecycle, and
 * onBegin and onFinish hooks.
 */
package unnamed;

import com.liulishuo.filedownloader.message.MessageSnapshot;

/**
 * 文件下载的监听器
 */
public interface DownloadListener {

    boolean isRunning();

    boolean isPaused();

    boolean isCancelled();

    void onCancelled(MessageSnapshot snapshot);

    void onPaused(MessageSnapshot snapshot);

    void onCompleted(MessageSnapshot snapshot);

    void onError(MessageSnapshot snapshot);

    void onWarn(MessageSnapshot snapshot);

    void onStarted(MessageSnapshot snapshot);

    void onConnected(MessageSnapshot snapshot);

    void onProgress(MessageSnapshot snapshot);

    void onRetry(MessageSnapshot snapshot);

    void onPending(MessageSnapshot snapshot);

    void onBlockComplete(DownloadTaskInfo.RunningTask runningTask, DownloadTaskInfo.Lifecycle lifecycle);

    void onBegin();

    void onFinish();
}
