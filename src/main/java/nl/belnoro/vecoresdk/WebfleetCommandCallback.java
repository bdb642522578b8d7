/*
 * Turns the asynchronous Webfleet command request into a completed Play services Task. The caller
 * supplies the TaskCompletionSource, and the Retrofit callback that runs settles it once.
 */
package nl.belnoro.vecoresdk;

import com.google.android.gms.tasks.TaskCompletionSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Define the callback
public class WebfleetCommandCallback implements Callback<VecoreApi.WebfleetCommandResponse> {

    public final TaskCompletionSource future;

    public WebfleetCommandCallback(VecoreApi api, TaskCompletionSource future) {
        this.future = future;
    }

    @Override
    public void onResponse(Call<VecoreApi.WebfleetCommandResponse> call, Response<VecoreApi.WebfleetCommandResponse> response) {
        if (response.isSuccessful()) {
            // Resolves with the whole response body on a 2xx status, success flag included. Any
            // other status fails the task with the numeric HTTP code.
            future.setResult(response.body());
        } else {
            // Handle error
            future.setException(new Exception("Response error: " + response.code()));
        }
    }

    @Override
    public void onFailure(Call<VecoreApi.WebfleetCommandResponse> call, Throwable t) {
        // Handle failure
        future.setException((Exception)t);
    }
}
