/*
 * Tests two things. StatusResultCallback completes its task with the converter's value on a
 * success status and with an ApiException carrying the code on a failure. A MethodInvocation
 * written to a Parcel and read back by MethodInvocationCreator writes out the same bytes.
 */
package app.invoke;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class InvokeTest {
    // A call that has already finished with the given status.
    static PendingResult<Status> done(Status status) {
        // The callback setters are empty because the tests call onComplete directly.
        return new PendingResult<Status>() {
            public Status await() { return status; }
            public Status await(long time, TimeUnit unit) { return status; }
            public void cancel() {}
            public boolean isCanceled() { return false; }
            public void setResultCallback(ResultCallback<? super Status> callback) {}
            public void setResultCallback(ResultCallback<? super Status> callback, long time, TimeUnit unit) {}
        };
    }

    @Test
    public void statusCompletesTheTask() {
        TaskCompletionSource<Object> ok = new TaskCompletionSource<>();
        // The converter maps the result to its status code, so a success completes the task with
        // SUCCESS.
        new StatusResultCallback(done(Status.RESULT_SUCCESS), ok, r -> r.getStatus().getStatusCode(), new NoopCallback())
                .onComplete(Status.RESULT_SUCCESS);
        assertEquals(CommonStatusCodes.SUCCESS, ok.getTask().getResult());

        Status failed = new Status(CommonStatusCodes.TIMEOUT);
        TaskCompletionSource<Object> bad = new TaskCompletionSource<>();
        // A failure status fails the task, and its ApiException carries the TIMEOUT code even
        // though the converter is never used.
        new StatusResultCallback(done(failed), bad, new NullResultConverter(), new NoopCallback()).onComplete(failed);
        assertEquals(CommonStatusCodes.TIMEOUT, ((ApiException) bad.getTask().getException()).getStatusCode());
    }

    @Test
    public void creatorReadsBackAWrittenInvocation() {
        Parcel in = Parcel.obtain(), out = Parcel.obtain();
        // Every field is set to a distinct value, so a field that is dropped or swapped changes
        // the bytes.
        new MethodInvocation(1, 2, 3, 4L, 5L, "six", null, 8, 9).writeToParcel(in, 0);
        // Rewinds to the start so the creator reads from the first byte written.
        in.setDataPosition(0);
        ((MethodInvocation) new MethodInvocationCreator().createFromParcel(in)).writeToParcel(out, 0);
        // Identical bytes from writing the invocation again show that the creator read every field
        // back in the order it was written.
        assertArrayEquals(in.marshall(), out.marshall());
    }
}
