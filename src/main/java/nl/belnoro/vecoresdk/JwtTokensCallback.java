package nl.belnoro.vecoresdk;

import V1.k_2;

import y5.E_2;
import y5.b_2;
import y5.d_2;

public class JwtTokensCallback implements d_2<VecoreApi.JWTResponse> {

    public final k_2 future;

    public JwtTokensCallback(VecoreApi api, k_2 future) {
        this.future = future;
    }

    @Override
    public void x(b_2<VecoreApi.JWTResponse> call, E_2<VecoreApi.JWTResponse> response) {
        if (response.d()) {
            future.c(response.a());
        } else {
            // Handle error
            future.b(new Exception("Response error: " + response.b()));
        }
    }

    @Override
    public void l(b_2<VecoreApi.JWTResponse> call, Throwable t) {
        future.b((Exception)t);
    }
}
