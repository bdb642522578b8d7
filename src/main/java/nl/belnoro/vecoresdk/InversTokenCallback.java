/*
 * Bridges the token request to a Play services Task. The caller's TaskCompletionSource is
 * completed by whichever Retrofit callback runs, and network errors pass through unchanged.
 */
package nl.belnoro.vecoresdk;

import com.google.android.gms.tasks.TaskCompletionSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InversTokenCallback implements Callback<VecoreApi.InversTokenResponse> {

    public final TaskCompletionSource future;

    public InversTokenCallback(VecoreApi api, TaskCompletionSource future ) {
        this.future = future;
    }

    @Override
    public void onResponse(Call<VecoreApi.InversTokenResponse> call, Response<VecoreApi.InversTokenResponse> response) {
        if (response.isSuccessful()) {
            // Unlike the other token callbacks, this one sets only the unwrapped token data as the
            // result. A non-2xx status fails the task with the numeric HTTP code.
            future.setResult(response.body().data);
        } else {
            // Handle error
            future.setException(new Exception("Response error: " + response.code()));
        }
    }

    @Override
    public void onFailure(Call<VecoreApi.InversTokenResponse> call, Throwable t) {
        future.setException((Exception)t);
    }
}
