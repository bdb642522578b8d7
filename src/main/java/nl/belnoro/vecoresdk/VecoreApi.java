package nl.belnoro.vecoresdk;

import A5.e_2;
import A5.f_2;
import A5.o_2;
import A5.s_2;

import V1.j_2;
import V1.k_2;

import androidx.annotation.Keep;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import o3.c_2;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import y5.E_2;
import y5.F_2;
import y5.b_2;
import y5.d_2;

import z5.a_2;

public class VecoreApi
{
    public String licenseKey;
    public boolean useAcceptance;
    public VecoreApiService service;

    public interface VecoreApiService {
        @f_2("api/sdk/v3.0/reservation/{private_manage_key}")
        b_2<ReservationResponse> getReservation(@s_2("private_manage_key") String privateManageKey);

        @o_2("api/sdk/v3.0/reservation/{resId}/webfleet/{private_manage_key}/command/{command}")
        b_2<WebfleetCommandResponse> getWebfleetCommand(@s_2("resId") int resourceId, @s_2("private_manage_key") String privateManageKey, @s_2("command") String command);

        @f_2("api/sdk/v3.0/reservation/{resId}/axalock/tokens/{private_manage_key}")
        b_2<AxaTokensResponse> getAxaTokens(@s_2("resId") int resourceId, @s_2("private_manage_key") String privateManageKey);

        @f_2("api/sdk/v3.0/reservation/{box_type}/tokens/{private_manage_key}")
        b_2<JWTResponse> getJwtTokens(@s_2("box_type") String boxType, @s_2("private_manage_key") String privateManageKey);

        @o_2("api/sdk/v3.0/validate/")
        b_2<BaseResponse> validate();

        @e_2
        @o_2("api/sdk/v3.0/reservation/{private_manage_key}/debug")
        b_2<BaseResponse> sendDebugLog(@s_2("private_manage_key") String privateManageKey, @A5.c_2("debugLog") String debugLog);

        @f_2("api/sdk/v3.0/resource/{rid}/locktype")
        b_2<LockTypeResponse> getLockType(@s_2("rid") int resourceId);

        @f_2("api/sdk/v3.0/reservation/invers/tokens/{private_manage_key}")
        b_2<InversTokenResponse> getInversTokens(@s_2("private_manage_key") String privateManageKey);
    }

    @Keep
    public class BaseResponse
    {
        @c_2("success")
        public int success;

        @c_2("msg")
        public String msg;

        @c_2("msg_key")
        public String msg_key;
    }

    @Keep
    public class AxaTokensResponse extends BaseResponse
    {
        @c_2("data")
        public AxaTokens data;

        @Keep
        public class AxaTokens
        {
            @c_2("passkey")
            public String passKey;

            @c_2("ekey")
            public String eKey;

            @c_2("lockUid")
            public String lockUid;

            @c_2("macAddress")
            public String macAddress;
        }
    }

    @Keep
    public class JWTResponse extends BaseResponse
    {
        @c_2("data")
        public String[] data;
    }

    @Keep
    public class InversTokenResponse extends BaseResponse
    {
        @c_2("data")
        public InversToken data;

        @Keep 
        public class InversToken
        {
            @c_2("token")
            public String token;

            @c_2("qnr")
            public String qnr;

            @c_2("uuid")
            public String uuid;

            @c_2("valid_from")
            public String validFrom;

            @c_2("valid_until")
            public String validUntil;

            @c_2("sessionKey")
            public String sessionKey;
        }
    }

    @Keep
    public class WebfleetCommandResponse extends BaseResponse
    {
        
    }



    @Keep
    public class ReservationResponse extends BaseResponse
    {
        @c_2("data")
        public Reservation data;

        @Keep
        public class Reservation
        {
            @c_2("id")
            public int id;

            @c_2("resource")
            public Resource resource;

            @c_2("user")
            public User user;

            @c_2("private_manage_key")
            public String privateManageKey;


            @Keep
            public class Resource
            {
                @c_2("id")
                public int id;
            
                @c_2("locktype")
                public LockType lockType;
                
                @c_2("use_offline_keys")
                public boolean useOfflineKeys;
            }

            @Keep
            public class User
            {
                @c_2("id")
                public int id;
            }
        }
    }

    @Keep
    public class LockTypeResponse extends BaseResponse
    {
        @c_2("data")
        public LockType data;

        @Keep
        public class LockType
        {
            @c_2("lock_type")
            public nl.belnoro.vecoresdk.LockType lockType;

            @c_2("use_offline_keys")
            public boolean useOfflineKeys;
        }
    }


    public VecoreApi(String licenseKey, boolean useAcceptance, String bundleId) {
        this.licenseKey = licenseKey;
        this.useAcceptance = useAcceptance;

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.callTimeout(3L, TimeUnit.SECONDS);
        clientBuilder.retryOnConnectionFailure(false);
        clientBuilder.addInterceptor(new okhttp3.Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                return chain.proceed(chain.request().newBuilder().addHeader("licenseKey", VecoreApi.this.licenseKey).addHeader("bundle", bundleId).build());
            }
        });

        if (useAcceptance) {
            HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
            logger.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Keep the license key out of the request logs
            logger.redactHeader("licenseKey");
            clientBuilder.addInterceptor(logger);
        }


        String baseUrl = "https://portal.vehicle-api.example/";
        
        if (useAcceptance) {
            baseUrl = "https://portal.acceptance.vehicle-api.example/";
        }

        // Create a Retrofit instance
        F_2 retrofit = new F_2.b_2()
            .b(baseUrl)
            .a(a_2.f())
            .f(clientBuilder.build())
            .d();

        // Create a service instance
        service = retrofit.b(VecoreApiService.class);
    }

    public j_2<ReservationResponse.Reservation> getReservation(String privateManageKey) {
        k_2<ReservationResponse.Reservation> future = new k_2<>();
        b_2<ReservationResponse> call = service.getReservation(privateManageKey);
        call.M0(new d_2<ReservationResponse>() {
            @Override
            public void x(b_2<ReservationResponse> call, E_2<ReservationResponse> response) {
                if (response.d()) {
                    future.c(response.a().data);
                } else {
                    // Handle error
                    Exception ex = new Exception("Response error: " + response.b());
                    future.b(ex);
                }
            }

            @Override
            public void l(b_2<ReservationResponse> call, Throwable t) {
                // Handle failure
                future.b((Exception)t);
            }
        });
        return future.a();
    }
}
