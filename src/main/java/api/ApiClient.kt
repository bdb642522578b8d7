/*
 * Wraps a Retrofit proxy of the private Service interface, with one method per server endpoint,
 * behind a process-wide instance from getInstance. Methods that take a callback enqueue the call
 * themselves; the others return the Call, or are suspend functions that return the Response, for
 * the caller to run. Every request passes through an OkHttp interceptor that reads the shared
 * token field, so updateToken affects all later requests. setBaseUrl drops the instance, and the
 * next getInstance builds a fresh one with no token.
 */
package api

import android.os.Handler
import android.os.Looper
import nl.sollerex.stapp.`in`.api.model.AuthenticationResponse
import nl.sollerex.stapp.`in`.api.model.BaseResponse
import nl.sollerex.stapp.`in`.data.api.response.BuyCreditsResponse
import nl.sollerex.stapp.`in`.data.api.response.ChecklistResponse
import nl.sollerex.stapp.`in`.data.api.response.DealerNearbyResponse
import nl.sollerex.stapp.`in`.data.api.response.PagedReservationsResponse
import nl.sollerex.stapp.`in`.data.api.response.ReservationResponse
import nl.sollerex.stapp.`in`.data.api.response.ResourceKindsResponse
import nl.sollerex.stapp.`in`.data.api.response.ResourcesResponse
import nl.sollerex.stapp.`in`.data.api.response.TierPricesResponse
import nl.sollerex.stapp.`in`.data.api.response.UpdateProfilePictureResponse
import nl.sollerex.stapp.`in`.data.api.response.UserPropertiesResponse
import nl.sollerex.stapp.`in`.data.api.response.UserStatisticsResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import java.io.File

private const val AUTH = "Authorization"

/**
 * The app's REST client. Calls for a logged-in user take the token hash and send it as a bearer
 * header; a call that takes none sends the hash given to updateToken, if any. Callbacks run on the
 * main thread. The server address is a setting: setBaseUrl.
 */
class ApiClient private constructor(baseUrl: String) {

    /**
     * Read by the interceptor on each request; while it is null, no fallback header is added.
     */
    private var token: String? = null

    private val service: Service = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            // Read once into a local so the null check and the header use the same value.
            val hash = token
            // A header the call already set from a non-null hash is kept. Retrofit omits a @Header
            // whose value is null, and only then does the stored token fill in. Example:
            // refreshLogin(null) with token "abc" goes out with "Bearer abc".
            chain.proceed(
                if (hash == null || request.header(AUTH) != null) request
                else request.newBuilder().header(AUTH, "Bearer $hash").build()
            )
        }.build())
        // Retrofit only picks its main-thread executor on Dalvik; callers expect it everywhere.
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(Service::class.java)

    /**
     * Interceptors run when a call executes, so this also reaches calls that are queued but not
     * yet sent.
     */
    fun updateToken(hash: String?) {
        token = hash
    }

    /**
     * Sends no Authorization header of its own, so the stored token is attached if there is one.
     */
    fun checkAccount(email: String, callback: Callback<BaseResponse>) =
        service.checkAccount(email).enqueue(callback)

    /**
     * Returns the unstarted Call, and the caller chooses execute or enqueue; the same holds for
     * every other method here that takes no callback and is not suspend.
     */
    fun login(username: String, password: String) = service.login(username, password)

    fun loginWithItsme(accessCode: String) = service.loginWithItsme(accessCode)

    fun loginWithHmac(token: String, timestamp: Long, nonce: String, payload: String) =
        service.loginWithHmac(token, timestamp, nonce, payload)

    /**
     * A null hash sends no header of its own, so the stored token is used instead.
     */
    fun refreshLogin(hash: String?) = service.refreshLogin(bearer(hash))

    /**
     * Null values are left out of the form.
     */
    fun register(fields: Map<String, String?>) =
        service.register(fields.filterValues { it != null }.mapValues { it.value!! })

    /**
     * Each value is sent as its toString text, e.g. 3 becomes "3" and true becomes "true".
     */
    fun updateUser(hash: String?, fields: Map<String, Any>) =
        service.updateUser(bearer(hash), fields.mapValues { it.value.toString() })

    /**
     * The file goes as a JPEG part named image with the file name image.jpg, built by the image
     * helper.
     */
    fun uploadProfilePicture(hash: String?, file: File?, callback: Callback<UpdateProfilePictureResponse>) =
        service.uploadProfilePicture(bearer(hash), file?.let { image("image", it.asRequestBody(JPEG)) })
            .enqueue(callback)

    /**
     * The two sides of the driver's licence.
     */
    fun uploadImages(hash: String?, front: RequestBody, back: RequestBody, callback: Callback<BaseResponse>) =
        service.uploadImages(bearer(hash), image("front", front), image("back", back)).enqueue(callback)

    fun getUserStatistics(hash: String?, callback: Callback<UserStatisticsResponse>) =
        service.getUserStatistics(bearer(hash)).enqueue(callback)

    /**
     * Retrofit URL-encodes the zip code into the path, so "1234 AB" is sent as 1234%20AB.
     */
    fun getDealersByZipcode(zipcode: String, callback: Callback<Array<DealerNearbyResponse>>) =
        service.getDealersByZipcode(zipcode).enqueue(callback)

    fun getDealersNearby(lat: String, lng: String, callback: Callback<Array<DealerNearbyResponse>>) =
        service.getDealersNearby(lat, lng).enqueue(callback)

    /**
     * Both the array and its entries are typed nullable, so the callback has to handle a missing
     * body and null entries.
     */
    fun getUserProperties(dealerId: Long, callback: Callback<Array<UserPropertiesResponse?>?>) =
        service.getUserProperties(dealerId).enqueue(callback)

    /**
     * Times are epoch seconds as text, "null" for no bound; finished is 0 or 1; pages start at 1.
     */
    fun getPagedReservations(hash: String?, from: String, to: String, finished: Int, page: Int) =
        service.getPagedReservations(bearer(hash), from, to, finished, page)

    /**
     * Same endpoint and query as getPagedReservations, but it suspends and returns the Response,
     * whose status the caller checks.
     */
    suspend fun getReservations(hash: String?, from: String, to: String, finished: Int, page: Int) =
        service.getReservations(bearer(hash), from, to, finished, page)

    suspend fun getReservation(hash: String?, id: Long) = service.getReservation(bearer(hash), id)

    /**
     * query holds beginDate and endDate (epoch seconds), range (km) and optionally resourcesKind
     * and filterOptions.
     */
    fun getResources(hash: String?, query: Map<String, String>, callback: Callback<ResourcesResponse>) =
        service.getResources(bearer(hash), query).enqueue(callback)

    fun getResourceKinds(hash: String?, callback: Callback<ResourceKindsResponse>) =
        service.getResourceKinds(bearer(hash)).enqueue(callback)

    /**
     * The suspend overload below reaches the same endpoint through fetchChecklist and returns the
     * Response instead of using a callback.
     */
    fun getChecklist(hash: String?, resourceKindId: Long, callback: Callback<ChecklistResponse>) =
        service.getChecklist(bearer(hash), resourceKindId).enqueue(callback)

    suspend fun getChecklist(hash: String?, resourceKindId: Long) =
        service.fetchChecklist(bearer(hash), resourceKindId)

    /**
     * data is the JSON array of answers, [{"id": item id, "value": checked}].
     */
    fun syncChecklist(hash: String?, reservationId: Long, data: String, callback: Callback<BaseResponse>) =
        service.postChecklist(bearer(hash), reservationId, data).enqueue(callback)

    /**
     * Widens the Int id to Long so it can share Service.postChecklist with syncChecklist; the Call
     * is returned unstarted.
     */
    fun postChecklist(hash: String?, reservationId: Int, data: String) =
        service.postChecklist(bearer(hash), reservationId.toLong(), data)

    /**
     * The text parts carry no media type, and the id is sent as its decimal text, e.g. 7 as "7";
     * the photo goes as file.jpg.
     */
    fun uploadDamage(hash: String?, reservationId: Int, description: String, id: Int, category: String, file: File,
                     callback: Callback<BaseResponse>) =
        service.uploadDamage(bearer(hash), reservationId, description.toRequestBody(), id.toString().toRequestBody(),
            category.toRequestBody(), image("file", file.asRequestBody(JPEG))).enqueue(callback)

    fun getTierPrices(hash: String?, callback: Callback<TierPricesResponse>) =
        service.getTierPrices(bearer(hash)).enqueue(callback)

    /**
     * automaticSepaDirectDebit: 1 pay on the payment page, 2 pay from another account, 3 queue on
     * the dealer's mandate.
     */
    fun buyCredits(hash: String?, type: String, amount: String, automaticSepaDirectDebit: Int,
                   callback: Callback<BuyCreditsResponse>) =
        service.buyCredits(bearer(hash), type, amount, automaticSepaDirectDebit).enqueue(callback)

    /**
     * Turns a hash into the header value, e.g. "abc" into "Bearer abc"; null stays null, so the
     * header is omitted.
     */
    private fun bearer(hash: String?) = hash?.let { "Bearer $it" }

    /**
     * The part's file name is the field name plus .jpg, e.g. front.jpg for the front side.
     */
    private fun image(name: String, body: RequestBody) = MultipartBody.Part.createFormData(name, "$name.jpg", body)

    /**
     * Retrofit builds the implementation from these annotations, and each path is resolved against
     * the base URL.
     */
    private interface Service {
        @FormUrlEncoded
        @POST("account/check")
        fun checkAccount(@Field("email") email: String): Call<BaseResponse>

        @FormUrlEncoded
        @POST("login")
        fun login(@Field("username") username: String, @Field("password") password: String): Call<AuthenticationResponse>

        @FormUrlEncoded
        @POST("login/itsme")
        fun loginWithItsme(@Field("access_code") accessCode: String): Call<AuthenticationResponse>

        @FormUrlEncoded
        @POST("login/hmac")
        fun loginWithHmac(@Field("token") token: String, @Field("timestamp") timestamp: Long,
                          @Field("nonce") nonce: String, @Field("payload") payload: String): Call<AuthenticationResponse>

        @POST("login/refresh")
        fun refreshLogin(@Header(AUTH) auth: String?): Call<AuthenticationResponse>

        @FormUrlEncoded
        @POST("register")
        fun register(@FieldMap fields: Map<String, String>): Call<AuthenticationResponse>

        @FormUrlEncoded
        @POST("user")
        fun updateUser(@Header(AUTH) auth: String?, @FieldMap fields: Map<String, String>): Call<AuthenticationResponse>

        // Nullable because uploadProfilePicture passes null when it has no file.
        @Multipart
        @POST("user/picture")
        fun uploadProfilePicture(@Header(AUTH) auth: String?, @Part image: MultipartBody.Part?): Call<UpdateProfilePictureResponse>

        @Multipart
        @POST("user/license")
        fun uploadImages(@Header(AUTH) auth: String?, @Part front: MultipartBody.Part, @Part back: MultipartBody.Part): Call<BaseResponse>

        @GET("user/statistics")
        fun getUserStatistics(@Header(AUTH) auth: String?): Call<UserStatisticsResponse>

        @GET("dealers/zipcode/{zip}")
        fun getDealersByZipcode(@Path("zip") zipcode: String): Call<Array<DealerNearbyResponse>>

        @GET("dealers/nearby")
        fun getDealersNearby(@Query("lat") lat: String, @Query("lng") lng: String): Call<Array<DealerNearbyResponse>>

        @GET("dealers/{id}/userproperties")
        fun getUserProperties(@Path("id") dealerId: Long): Call<Array<UserPropertiesResponse?>?>

        // Shares its path with getReservations; the two differ only in returning a Call or
        // suspending for a Response.
        @GET("reservations")
        fun getPagedReservations(@Header(AUTH) auth: String?, @Query("from") from: String, @Query("to") to: String,
                                 @Query("finished") finished: Int, @Query("page") page: Int): Call<PagedReservationsResponse>

        @GET("reservations")
        suspend fun getReservations(@Header(AUTH) auth: String?, @Query("from") from: String, @Query("to") to: String,
                                    @Query("finished") finished: Int, @Query("page") page: Int): Response<PagedReservationsResponse>

        @GET("reservations/{id}")
        suspend fun getReservation(@Header(AUTH) auth: String?, @Path("id") id: Long): Response<ReservationResponse>

        @GET("resources")
        fun getResources(@Header(AUTH) auth: String?, @QueryMap query: Map<String, String>): Call<ResourcesResponse>

        @GET("resourcekinds")
        fun getResourceKinds(@Header(AUTH) auth: String?): Call<ResourceKindsResponse>

        @GET("checklists/{kind}")
        fun getChecklist(@Header(AUTH) auth: String?, @Path("kind") kind: Long): Call<ChecklistResponse>

        @GET("checklists/{kind}")
        suspend fun fetchChecklist(@Header(AUTH) auth: String?, @Path("kind") kind: Long): Response<ChecklistResponse>

        // The answers travel as a single form field, data, that holds the JSON text.
        @FormUrlEncoded
        @POST("reservations/{id}/checklist")
        fun postChecklist(@Header(AUTH) auth: String?, @Path("id") reservationId: Long, @Field("data") data: String): Call<BaseResponse>

        @Multipart
        @POST("reservations/{id}/damage")
        fun uploadDamage(@Header(AUTH) auth: String?, @Path("id") reservationId: Int, @Part("description") description: RequestBody,
                         @Part("id") id: RequestBody, @Part("category") category: RequestBody,
                         @Part file: MultipartBody.Part): Call<BaseResponse>

        @GET("tierprices")
        fun getTierPrices(@Header(AUTH) auth: String?): Call<TierPricesResponse>

        @FormUrlEncoded
        @POST("credits")
        fun buyCredits(@Header(AUTH) auth: String?, @Field("type") type: String, @Field("amount") amount: String,
                       @Field("automatic_sepa_direct_debit") automaticSepaDirectDebit: Int): Call<BuyCreditsResponse>
    }

    companion object {
        /**
         * Media type of every image part this client builds.
         */
        private val JPEG = "image/jpeg".toMediaType()
        /**
         * Retrofit rejects a base URL that does not end in a slash, so a wrong value makes
         * getInstance throw.
         */
        private var baseUrl = "https://api.stapp.example/"
        /**
         * Built lazily by getInstance and cleared by setBaseUrl; both are synchronized on the
         * companion, so two threads never build two clients at once.
         */
        private var instance: ApiClient? = null

        /**
         * JvmStatic lets Java call ApiClient.getInstance(). The first call, and the first call
         * after setBaseUrl, builds the whole Retrofit and OkHttp stack.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): ApiClient = instance ?: ApiClient(baseUrl).also { instance = it }

        /**
         * Points the client at another server (e.g. the stand-in on this machine); the next
         * getInstance() uses it. The URL ends with a slash.
         */
        @JvmStatic
        @Synchronized
        fun setBaseUrl(url: String) {
            // Takes effect only through the next getInstance; clients already handed out keep the
            // old address.
            baseUrl = url
            // The new client starts with a null token, so updateToken has to be called again after
            // a switch.
            instance = null
        }
    }
}
