/*
 * Bridges a PendingResult to a Task. When the status arrives, onComplete either completes
 * taskSource with the result passed through resultConverter, or fails it with an exception built
 * from the status. All four fields are set once in the constructor.
 */
package app.invoke;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.TimeUnit;

final class StatusResultCallback implements PendingResult.StatusListener {
    final PendingResult pendingResult;
    final TaskCompletionSource taskSource;
    final PendingResultUtil.ResultConverter resultConverter;
    final ResultFallback fallback;

    StatusResultCallback(PendingResult pendingResult, TaskCompletionSource taskSource, PendingResultUtil.ResultConverter resultConverter, ResultFallback fallback) {
        super();
        this.pendingResult = pendingResult;
        this.taskSource = taskSource;
        this.resultConverter = resultConverter;
        this.fallback = fallback;
    }

    @Override
    public final void onComplete(Status result) {
        Result callResult;
        if(result.isSuccess()) {
            // A zero timeout reads the result without waiting, because this listener runs only
            // after the status has been set.
            callResult = this.pendingResult.await(0, TimeUnit.MILLISECONDS);
            this.taskSource.setResult(this.resultConverter.convert(callResult));
        } else {
            // On failure the converter is not called; the task fails with the exception made from
            // the status.
            this.taskSource.setException(ApiExceptionUtil.fromStatus(result));
        }
    }
}
