package app.invoke;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

import pending.CallResult;
import pending.PendingCall;
import tasks.ResultSink;

/**
 * Settles the task source, with a result or an error, once the pending call reports a status.
 */
final class StatusResultCallback implements PendingCall.StatusCallback {
    final PendingCall pendingResult;
    final ResultSink taskSource;
    final ResultConversion.Converter resultConverter;
    final ResultFallback fallback;

    StatusResultCallback(PendingCall pendingResult, ResultSink taskSource, ResultConversion.Converter resultConverter, ResultFallback fallback) {
        super();
        this.pendingResult = pendingResult;
        this.taskSource = taskSource;
        this.resultConverter = resultConverter;
        this.fallback = fallback;
    }

    @Override
    public final void onStatus(Status result) {
        CallResult callResult;
        if(result.Y()) {
            // Zero timeout, so this line never blocks waiting for the result.
            callResult = this.pendingResult.await(0, TimeUnit.MILLISECONDS);
            this.taskSource.setResult(this.resultConverter.convert(callResult));
        } else {
            // Otherwise the task fails with an exception built from the status.
            this.taskSource.setError(StatusErrors.toException(result));
        }
    }
}
