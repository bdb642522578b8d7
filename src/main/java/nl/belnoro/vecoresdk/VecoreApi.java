/*
 * Client for the portal's SDK REST endpoints. The constructor builds one OkHttp client and
 * Retrofit service against the production or acceptance base URL. Every request carries the
 * license key and bundle id as headers. The nested classes are Gson models for the JSON bodies,
 * and getReservation wraps an enqueued call into a Task.
 */
package nl.belnoro.vecoresdk;

import androidx.annotation.Keep;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class VecoreApi
{
    /**
     * The header interceptor reads this on every request, so a new value applies to later calls
     * without rebuilding the client.
     */
    public String licenseKey;
    /**
     * Fixed at construction. Changing it later switches neither host nor logging.
     */
    public boolean useAcceptance;
    public VecoreApiService service;

    /**
     * The portal's address (the acceptance host still replaces it when useAcceptance is set).
     */
    private static String portalUrl = "https://portal.vehicle-api.example/";

    /**
     * Only the constructor reads this, so it must be set before a VecoreApi is built, and existing
     * instances keep their URL. Retrofit rejects a base URL whose path lacks a trailing slash.
     */
    public static void setPortalUrl(String url) {
        portalUrl = url;
    }

    public interface VecoreApiService {
        @GET("api/sdk/v3.0/reservation/{private_manage_key}")
        Call<ReservationResponse> getReservation(@Path("private_manage_key") String privateManageKey);

        @POST("api/sdk/v3.0/reservation/{resId}/webfleet/{private_manage_key}/command/{command}")
        Call<WebfleetCommandResponse> getWebfleetCommand(@Path("resId") int reservationId, @Path("private_manage_key") String privateManageKey, @Path("command") String command);

        @GET("api/sdk/v3.0/reservation/{resId}/axalock/tokens/{private_manage_key}")
        Call<AxaTokensResponse> getAxaTokens(@Path("resId") int reservationId, @Path("private_manage_key") String privateManageKey);

        @GET("api/sdk/v3.0/reservation/{box_type}/tokens/{private_manage_key}")
        Call<JWTResponse> getJwtTokens(@Path("box_type") String boxType, @Path("private_manage_key") String privateManageKey);

        @POST("api/sdk/v3.0/validate/")
        Call<BaseResponse> validate();

        /**
         * Sends the log as the form field debugLog in a URL-encoded body.
         */
        @FormUrlEncoded
        @POST("api/sdk/v3.0/reservation/{private_manage_key}/debug")
        Call<BaseResponse> sendDebugLog(@Path("private_manage_key") String privateManageKey, @Field("debugLog") String debugLog);

        @GET("api/sdk/v3.0/resource/{rid}/locktype")
        Call<LockTypeResponse> getLockType(@Path("rid") int resourceId);

        @GET("api/sdk/v3.0/reservation/invers/tokens/{private_manage_key}")
        Call<InversTokenResponse> getInversTokens(@Path("private_manage_key") String privateManageKey);
    }

    /**
     * Common envelope of every response. Callers treat success == 1 as acceptance and msg as the
     * text to log when the request is refused.
     */
    @Keep
    public class BaseResponse
    {
        @SerializedName("success")
        public int success;

        @SerializedName("msg")
        public String msg;

        @SerializedName("msg_key")
        public String msg_key;
    }

    @Keep
    public class AxaTokensResponse extends BaseResponse
    {
        @SerializedName("data")
        public AxaTokens data;

        @Keep
        public class AxaTokens
        {
            @SerializedName("passkey")
            public String passKey;

            @SerializedName("ekey")
            public String eKey;

            @SerializedName("lockUid")
            public String lockUid;

            @SerializedName("macAddress")
            public String macAddress;
        }
    }

    /**
     * data is a JSON array of token strings.
     */
    @Keep
    public class JWTResponse extends BaseResponse
    {
        @SerializedName("data")
        public String[] data;
    }

    @Keep
    public class InversTokenResponse extends BaseResponse
    {
        @SerializedName("data")
        public InversToken data;

        @Keep 
        public class InversToken
        {
            @SerializedName("token")
            public String token;

            @SerializedName("qnr")
            public String qnr;

            @SerializedName("uuid")
            public String uuid;

            /**
             * Validity bounds stay as raw JSON strings; nothing here parses them.
             */
            @SerializedName("valid_from")
            public String validFrom;

            @SerializedName("valid_until")
            public String validUntil;

            @SerializedName("sessionKey")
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
        @SerializedName("data")
        public Reservation data;

        @Keep
        public class Reservation
        {
            @SerializedName("id")
            public int id;

            @SerializedName("resource")
            public Resource resource;

            @SerializedName("user")
            public User user;

            @SerializedName("private_manage_key")
            public String privateManageKey;


            @Keep
            public class Resource
            {
                @SerializedName("id")
                public int id;
            
                /**
                 * LockType resolves to the package-level type, because LockTypeResponse.LockType
                 * is not in scope here.
                 */
                @SerializedName("locktype")
                public LockType lockType;
                
                @SerializedName("use_offline_keys")
                public boolean useOfflineKeys;
            }

            @Keep
            public class User
            {
                @SerializedName("id")
                public int id;
            }
        }
    }

    @Keep
    public class LockTypeResponse extends BaseResponse
    {
        @SerializedName("data")
        public LockType data;

        /**
         * Wrapper that shares its name with the package-level LockType, so its field needs that
         * type's full name.
         */
        @Keep
        public class LockType
        {
            @SerializedName("lock_type")
            public nl.belnoro.vecoresdk.LockType lockType;

            @SerializedName("use_offline_keys")
            public boolean useOfflineKeys;
        }
    }


    public VecoreApi(String licenseKey, boolean useAcceptance, String bundleId) {
        this.licenseKey = licenseKey;
        this.useAcceptance = useAcceptance;

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // The three-second limit covers the whole call. With retries off, a dropped connection
        // goes straight to onFailure.
        clientBuilder.callTimeout(3L, TimeUnit.SECONDS);
        clientBuilder.retryOnConnectionFailure(false);
        clientBuilder.addInterceptor(new okhttp3.Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws IOException {
                // Added to every request this client sends. licenseKey is read at send time, and
                // bundleId is captured from the constructor.
                return chain.proceed(chain.request().newBuilder().addHeader("licenseKey", VecoreApi.this.licenseKey).addHeader("bundle", bundleId).build());
            }
        });

        if (useAcceptance) {
            HttpLoggingInterceptor logger = new HttpLoggingInterceptor();
            // BODY logs full request and response bodies, and is installed only for the acceptance
            // host.
            logger.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Keep the license key out of the request logs
            logger.redactHeader("licenseKey");
            clientBuilder.addInterceptor(logger);
        }


        String baseUrl = portalUrl;
        
        // The acceptance host always overrides setPortalUrl.
        if (useAcceptance) {
            baseUrl = "https://portal.acceptance.vehicle-api.example/";
        }

        // Create a Retrofit instance
        Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(clientBuilder.build())
            .build();

        // Create a service instance
        service = retrofit.create(VecoreApiService.class);
    }

    /**
     * Resolves with the body's data on any 2xx status, without checking the success flag. Other
     * statuses fail the task with the numeric code, and transport errors fail it with the original
     * throwable.
     */
    public Task<ReservationResponse.Reservation> getReservation(String privateManageKey) {
        TaskCompletionSource<ReservationResponse.Reservation> future = new TaskCompletionSource<>();
        Call<ReservationResponse> call = service.getReservation(privateManageKey);
        call.enqueue(new Callback<ReservationResponse>() {
            @Override
            public void onResponse(Call<ReservationResponse> call, Response<ReservationResponse> response) {
                if (response.isSuccessful()) {
                    future.setResult(response.body().data);
                } else {
                    // Handle error
                    Exception ex = new Exception("Response error: " + response.code());
                    future.setException(ex);
                }
            }

            @Override
            public void onFailure(Call<ReservationResponse> call, Throwable t) {
                // Handle failure
                future.setException((Exception)t);
            }
        });
        return future.getTask();
    }
}
