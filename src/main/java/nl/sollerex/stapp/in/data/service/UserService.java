/*
 * Keeps the login session for the whole app. Login, registration, refresh and user updates all go
 * through session(), which enqueues the Retrofit call and turns its answer into a Play services
 * Task. A successful answer stores the token and the dealer JSON in AppPrefs, passes the token
 * hash to ApiClient and replaces the stored user in Room; logout clears the same three places.
 * Database work runs on the single io thread, and every caller blocks until its job finishes.
 * There is one service per application context, and its constructor first initialises AppPrefs and
 * restores ApiClient's token from it.
 */
package nl.sollerex.stapp.in.data.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import api.ApiClient;
import app.storage.AppPrefs;
import app.user.AuthUser;
import app.user.UserDao;
import nl.sollerex.stapp.in.api.model.AuthenticationResponse;
import nl.sollerex.stapp.in.api.model.Dealer;
import nl.sollerex.stapp.in.api.model.TokenData;
import nl.sollerex.stapp.in.api.model.User;
import nl.sollerex.stapp.in.data.database.AppDatabase;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The session: logs in and out, keeps the token and dealer in AppPrefs and the user in the Room
 * User table (origin "api"). Server calls return tasks; an unsuccessful answer completes the task
 * with that answer, an HTTP error or a lost connection fails it.
 */
public class UserService {

    /**
     * Read and replaced only under the class lock that the synchronized getInstance holds.
     */
    private static UserService instance;

    private final Context context;
    private final UserDao userDao;
    // Room refuses queries on the main thread, where the screens ask for the user.
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    private final Gson gson = new Gson();

    /**
     * One service per application; a new application (as in tests) gets a new one.
     */
    public static synchronized UserService getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Compared by identity: a different application context replaces the service, so its DAO
        // and prefs follow the new application.
        if (instance == null || instance.context != app) {
            instance = new UserService(app);
        }
        return instance;
    }

    private UserService(Context context) {
        this.context = context;
        // AppPrefs must be initialised before getTokenData reads it two lines below.
        AppPrefs.init(context);
        userDao = AppDatabase.getInstance(context).getUserDao();
        // Restores the saved token on ApiClient so that calls made after a restart carry it. The
        // hash is null when nobody is logged in.
        ApiClient.getInstance().updateToken(getTokenData().hash);
    }

    public boolean isLoggedIn() {
        // Logged in means a hash is stored. session never clears it on a refused answer, so only
        // logout ends the session.
        return getTokenData().hash != null;
    }

    /**
     * Never null; its hash is null when nobody is logged in.
     */
    public TokenData getTokenData() {
        return AppPrefs.getToken();
    }

    public TokenData getToken() {
        return getTokenData();
    }

    /**
     * The e-mail of the last e-mail login, kept after logout.
     */
    public String getEmail() {
        return AppPrefs.getEmail();
    }

    public Task<AuthenticationResponse> loginWithEmail(String email, String password) {
        // Stored before the call is sent, so the address is remembered even when the login fails.
        AppPrefs.setEmail(email);
        return session(ApiClient.getInstance().login(email, password));
    }

    public Task<AuthenticationResponse> loginWithItsme(String accessCode) {
        return session(ApiClient.getInstance().loginWithItsme(accessCode));
    }

    public Task<AuthenticationResponse> loginWithHmac(String token, long timestamp, String nonce, String payload) {
        return session(ApiClient.getInstance().loginWithHmac(token, timestamp, nonce, payload));
    }

    /**
     * Trades the stored token for a new one; fails when the server no longer accepts it.
     */
    public Task<AuthenticationResponse> refreshLogin() {
        // Sends the stored hash; when nobody is logged in, that hash is null.
        return session(ApiClient.getInstance().refreshLogin(getTokenData().hash));
    }

    /**
     * A successful registration logs the new user in. code is the dealer's registration code; sub
     * and securityHash come from an itsme registration.
     */
    public Task<AuthenticationResponse> register(String username, String password, String firstName, String lastName,
                                                 Long profileId, long dealerId, String code, String sub,
                                                 String securityHash) {
        Map<String, String> fields = new HashMap<>();
        fields.put("username", username);
        fields.put("password", password);
        fields.put("first_name", firstName);
        fields.put("last_name", lastName);
        // A missing profile id is put into the map as a null entry rather than left out.
        fields.put("profile_id", profileId == null ? null : profileId.toString());
        fields.put("dealer_id", String.valueOf(dealerId));
        fields.put("code", code);
        fields.put("sub", sub);
        fields.put("security_hash", securityHash);
        // This is not an update, so a refused registration completes the task with the server's
        // answer instead of failing it; the caller must check isSuccessful.
        return session(ApiClient.getInstance().register(fields));
    }

    /**
     * Sends changed user fields (e.g. "password"). A refusal fails the task with an
     * UpdateException holding the server's messages.
     */
    public Task<AuthenticationResponse> updateRemoteUser(Map<String, Object> fields) {
        // The update flag makes a refusal fail the task, unlike the other calls. A success still
        // passes through the same storing of token, dealer and user.
        return session(ApiClient.getInstance().updateUser(getTokenData().hash, fields), true);
    }

    public void logout() {
        // Prefs and ApiClient are cleared on the calling thread straight away. Only the database
        // delete goes to io, and logout waits for it to finish.
        AppPrefs.setToken(null);
        AppPrefs.setDealer(null);
        ApiClient.getInstance().updateToken(null);
        io(() -> {
            userDao.deleteApiUsers();
            return null;
        });
    }

    /**
     * Logs out and starts the app again from its launcher screen in place of the given one.
     */
    public void logoutAndFinish(Activity activity) {
        logout();
        Intent start = restartIntent();
        // getLaunchIntentForPackage gives null when the package has no launcher activity; the
        // screen then just finishes.
        if (start != null) {
            activity.startActivity(start);
        }
        activity.finish();
    }

    public void logoutAndRestart() {
        logout();
        Intent start = restartIntent();
        if (start != null) {
            // Started from the application context, which is why restartIntent adds
            // FLAG_ACTIVITY_NEW_TASK. CLEAR_TASK removes the screens of the old session.
            context.startActivity(start);
        }
    }

    /**
     * The logged-in user, or null.
     */
    public AuthUser getAuthUser() {
        // Runs the query on io and waits for it, so the answer is ready on return even when called
        // from the main thread.
        return io(userDao::getApiUser);
    }

    public AuthUser getUser() {
        return getAuthUser();
    }

    public void saveAuthUser(AuthUser user) {
        io(() -> {
            userDao.insert(user);
            return null;
        });
    }

    public void setLicenseUploaded(boolean uploaded) {
        // The read and the write are two separate io jobs. When no user is stored, nothing
        // happens.
        AuthUser user = getAuthUser();
        if (user != null) {
            user.driverslicenseUploaded = uploaded;
            saveAuthUser(user);
        }
    }

    /**
     * The logged-in user's dealer, or null.
     */
    public Dealer getDealer() {
        String json = AppPrefs.getDealer();
        // session stores Gson's text for the answer's dealer. An answer without a dealer is
        // written as "null", which reads back as null here.
        return json == null ? null : gson.fromJson(json, Dealer.class);
    }

    public Dealer getUserDealer() {
        return getDealer();
    }

    private Task<AuthenticationResponse> session(Call<AuthenticationResponse> call) {
        return session(call, false);
    }

    /**
     * Stores what a successful answer brings; an update the server refuses fails the task.
     */
    private Task<AuthenticationResponse> session(Call<AuthenticationResponse> call, boolean update) {
        // The task is completed from Retrofit's callback, and each answer reaches exactly one
        // setResult or setException.
        TaskCompletionSource<AuthenticationResponse> source = new TaskCompletionSource<>();
        call.enqueue(new Callback<AuthenticationResponse>() {
            @Override
            public void onResponse(Call<AuthenticationResponse> call, Response<AuthenticationResponse> response) {
                AuthenticationResponse body = response.body();
                // Retrofit gives no body for a non-2xx answer, so every HTTP error status ends
                // here as an HttpException.
                if (body == null) {
                    source.setException(new HttpException(response));
                } else if (update && !body.isSuccessful()) {
                    List<String> messages = new ArrayList<>();
                    if (body.msg != null && !body.msg.isEmpty()) {
                        messages.add(body.msg);
                    }
                    source.setException(new UpdateException(messages));
                } else {
                    // An answer without tokendata leaves the stored token, dealer and ApiClient
                    // token as they were.
                    if (body.isSuccessful() && body.tokendata != null) {
                        AppPrefs.setToken(body.tokendata);
                        AppPrefs.setDealer(gson.toJson(body.dealer));
                        ApiClient.getInstance().updateToken(body.tokendata.hash);
                    }
                    if (body.isSuccessful() && body.user != null) {
                        // storeUser waits on the io thread, so the task completes only after the
                        // new user is in the database and getAuthUser can see it.
                        storeUser(body);
                    }
                    // An unsuccessful answer to a non-update call also ends up here, as a result
                    // that the caller has to inspect.
                    source.setResult(body);
                }
            }

            @Override
            public void onFailure(Call<AuthenticationResponse> call, Throwable t) {
                // setException accepts only an Exception, so an Error or any other Throwable from
                // the failed call is wrapped.
                source.setException(t instanceof Exception ? (Exception) t : new Exception(t));
            }
        });
        return source.getTask();
    }

    private void storeUser(AuthenticationResponse body) {
        AuthUser user = toAuthUser(body.user);
        io(() -> {
            // The delete and the insert run in one job on the single io thread, so no read queued
            // there can fall between them.
            userDao.deleteApiUsers();
            userDao.insert(user);
            return null;
        });
    }

    private static AuthUser toAuthUser(User u) {
        AuthUser a = new AuthUser();
        a.id = u.id;
        // Every user stored by the session carries this origin, matching the table rows that the
        // class comment describes.
        a.origin = "api";
        a.username = u.email;
        a.firstName = u.firstName;
        a.lastName = u.lastName;
        a.birthdate = u.birthDate;
        a.phoneNumber = u.phoneNumber;
        a.zipCode = u.zipCode;
        a.address = u.address;
        a.city = u.city;
        a.streetNumber = u.streetNumber;
        a.driverslicenseNumber = u.driverslicenseNumber;
        a.driverslicenseExpirationDate = u.driverslicenseExpirationDate;
        a.privateBankAccount = u.privateBankAccount;
        a.businessBankAccount = u.businessBankAccount;
        a.businessKvkNumber = u.businessKvkNumber;
        a.isPrivate = u.isPrivate;
        a.isBusiness = u.isBusiness;
        a.planPaid = u.planPaid;
        // The nested dealer's id wins. The flat dealerId is used only when the answer has no
        // dealer object.
        a.dealer = u.dealer != null ? u.dealer.id : u.dealerId;
        a.planActiveTill = u.plan_active_till;
        a.referrerCode = u.referrerCode;
        a.inviteCode = u.inviteCode;
        a.canPayInvoice = u.canPayInvoice;
        a.isSubaccount = u.isSubAccount;
        a.needsNfcCard = u.needsNFCCard;
        a.termsConditionsAccepted = u.hasAcceptedTermsAndConditions;
        a.driverslicenseUploaded = u.driverslicenseUploaded;
        a.digipassAccessToken = u.digipassAccessToken;
        a.unlimitedCredits = u.unlimitedCredits;
        a.itsmeId = u.itsmeId;
        a.creditsPrive = u.creditsPrivate;
        a.creditsBusiness = u.creditsBusiness;
        a.totalKm = u.totalKm;
        a.totalFuelConsumption = u.totalFuelConsumption;
        a.profileImage = u.profileImageUrl;
        a.isCompleteForPrivateUsage = u.isCompleteForPrivateUsage;
        return a;
    }

    private Intent restartIntent() {
        Intent start = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (start != null) {
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        return start;
    }

    private <T> T io(Callable<T> job) {
        try {
            // get() blocks the caller until the io thread has run every job queued before this
            // one, and then this one. Failures and interruption come back wrapped in an
            // IllegalStateException.
            return io.submit(job).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The account kinds whose balances the dashboard shows.
     */
    public enum AccountType {
        PRIVATE, BUSINESS
    }

    /**
     * What a top-up pays for; getValue() is the type the server expects.
     */
    public enum PaymentType {
        PRIVATE("prive"), BUSINESS("business");

        private final String value;

        PaymentType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * A user update the server refused, with its messages (possibly none).
     */
    public static class UpdateException extends Exception {
        public final List<String> messages;

        public UpdateException(List<String> messages) {
            // The messages are joined, one per line, as the exception's text.
            super(String.join("\n", messages));
            this.messages = messages;
        }
    }
}
