/*
 * Completes a caller-supplied TaskCompletionSource from a JWT token request. A successful response
 * resolves the task, and transport errors reach the task as they were thrown.
 */
package nl.belnoro.vecoresdk;

import com.google.android.gms.tasks.TaskCompletionSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JwtTokensCallback implements Callback<VecoreApi.JWTResponse> {

    public final TaskCompletionSource future;

    public JwtTokensCallback(VecoreApi api, TaskCompletionSource future) {
        this.future = future;
    }

    @Override
    public void onResponse(Call<VecoreApi.JWTResponse> call, Response<VecoreApi.JWTResponse> response) {
        if (response.isSuccessful()) {
            // The result is the whole JWTResponse, success flag included. A non-2xx status instead
            // fails the task with the numeric HTTP code.
            future.setResult(response.body());
        } else {
            // Handle error
            future.setException(new Exception("Response error: " + response.code()));
        }
    }

    @Override
    public void onFailure(Call<VecoreApi.JWTResponse> call, Throwable t) {
        future.setException((Exception)t);
    }
}
