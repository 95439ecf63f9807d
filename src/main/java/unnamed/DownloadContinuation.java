/*
 * Continuation for UpdateDownloadWorker.download: when resumed, it stores the incoming result,
 * flags label and passes itself back to download, returning whatever download returns.
 */
package unnamed;

import app.dori.update.UpdateDownloadWorker;

public final class DownloadContinuation extends Continuation {
    public Object result;
    public int label;
    public final UpdateDownloadWorker worker;

    public DownloadContinuation(UpdateDownloadWorker updateDownloadWorker, Continuation continuation) {
        super(continuation);
        this.worker = updateDownloadWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the continuation as resumed before re-entering the worker.
        this.label |= Integer.MIN_VALUE;
        return this.worker.download(this);
    }
}
