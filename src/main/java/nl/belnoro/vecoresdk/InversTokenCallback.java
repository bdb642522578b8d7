package nl.belnoro.vecoresdk;

import V1.k_2;

import y5.E_2;
import y5.b_2;
import y5.d_2;

public class InversTokenCallback implements d_2<VecoreApi.InversTokenResponse> {

    public final k_2 future;

    public InversTokenCallback(VecoreApi api, k_2 future ) {
        this.future = future;
    }

    @Override
    public void x(b_2<VecoreApi.InversTokenResponse> call, E_2<VecoreApi.InversTokenResponse> response) {
        if (response.d()) {
            future.c(response.a().data);
        } else {
            // Handle error
            future.b(new Exception("Response error: " + response.b()));
        }
    }

    @Override
    public void l(b_2<VecoreApi.InversTokenResponse> call, Throwable t) {
        future.b((Exception)t);
    }
}
