package nl.belnoro.vecoresdk;

import V1.k_2;

import y5.E_2;
import y5.b_2;
import y5.d_2;

// Define the callback
public class WebfleetCommandCallback implements d_2<VecoreApi.WebfleetCommandResponse> {

    public final k_2 future;

    public WebfleetCommandCallback(VecoreApi api, k_2 future) {
        this.future = future;
    }

    @Override
    public void x(b_2<VecoreApi.WebfleetCommandResponse> call, E_2<VecoreApi.WebfleetCommandResponse> response) {
        if (response.d()) {
            future.c(response.a());
        } else {
            // Handle error
            future.b(new Exception("Response error: " + response.b()));
        }
    }

    @Override
    public void l(b_2<VecoreApi.WebfleetCommandResponse> call, Throwable t) {
        // Handle failure
        future.b((Exception)t);
    }
}
