package nl.belnoro.vecoresdk;

import V1.k_2;

import y5.E_2;
import y5.b_2;
import y5.d_2;

// Define the callback
public class AxaTokensCallback implements d_2<VecoreApi.AxaTokensResponse> {

    public final k_2 future;

    public AxaTokensCallback(VecoreApi api, k_2 future) {
        this.future = future;
    }

    @Override
    public void x(b_2<VecoreApi.AxaTokensResponse> call, E_2<VecoreApi.AxaTokensResponse> response) {
        if (response.d()) {
            future.c(response.a());
        } else {
            // Handle error
            future.b(new Exception("Response error: " + response.e()));
        }
    }

    @Override
    public void l(b_2<VecoreApi.AxaTokensResponse> call, Throwable t) {
        // Handle failure
        future.b((Exception)t);
    }
}
