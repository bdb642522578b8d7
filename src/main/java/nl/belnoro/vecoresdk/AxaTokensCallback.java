/*
 * Bridges one Retrofit token request to a Play services Task. The caller creates the
 * TaskCompletionSource and passes it in. Retrofit then calls exactly one of the two callbacks, and
 * that callback completes the task.
 */
package nl.belnoro.vecoresdk;

import com.google.android.gms.tasks.TaskCompletionSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Define the callback
public class AxaTokensCallback implements Callback<VecoreApi.AxaTokensResponse> {

    public final TaskCompletionSource future;

    public AxaTokensCallback(VecoreApi api, TaskCompletionSource future) {
        this.future = future;
    }

    @Override
    public void onResponse(Call<VecoreApi.AxaTokensResponse> call, Response<VecoreApi.AxaTokensResponse> response) {
        // Only the HTTP status decides the outcome. A 2xx completes the task with the whole
        // response body, success flag included. Any other status fails it with the HTTP reason
        // phrase from message().
        if (response.isSuccessful()) {
            future.setResult(response.body());
        } else {
            // Handle error
            future.setException(new Exception("Response error: " + response.message()));
        }
    }

    @Override
    public void onFailure(Call<VecoreApi.AxaTokensResponse> call, Throwable t) {
        // Handle failure
        future.setException((Exception)t);
    }
}
