/*
 * Login screen with a looping background video, an email and password form, and itsme login. The
 * second button submits the form directly. The first button opens a dialog whose action checks the
 * email, asks the API whether the account exists, and then submits the same form. Email and itsme
 * logins attach the two inner listeners, scoped to this activity, which route each outcome to one
 * of the public handler methods. Every request first shows progressDialog through showProgress,
 * and every outcome handler dismisses it.
 */
package nl.sollerex.stapp.in.activity.login;

import api.ApiClient;

import app.dialog.BottomDialogs;
import app.dialog.DialogHandle;
import databinding.CameraLayoutBinding;

import analytics.AnalyticsTracker;
import analytics.EventBuilder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Patterns;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;

import nl.sollerex.stapp.in.App;
import nl.sollerex.stapp.in.R;
import nl.sollerex.stapp.in.activity.dashboard.DashboardActivity;
import nl.sollerex.stapp.in.activity.register.RegisterStartActivity;
import nl.sollerex.stapp.in.api.model.AuthenticationResponse;
import nl.sollerex.stapp.in.api.model.BaseResponse;
import nl.sollerex.stapp.in.data.service.UserService;

import base.BaseActivity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class LoginActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Binding whose textInput holds the email, inputEdit the password, and first, second and third
     * buttons start the dialog login, the direct login and registration.
     */
    private CameraLayoutBinding binding;
    private MediaPlayer mediaPlayer;
    private UserService userService;
    /**
     * Replaced by each showProgress call; the outcome handlers dismiss it without a null check, so
     * a request must have been started through showProgress first.
     */
    private ProgressDialog progressDialog;
    private SurfaceView surfaceView;

    /**
     * The email is trimmed before it is matched against the platform email pattern, and the
     * password only has to be non-empty.
     */
    private boolean isFormValid() {
        String emailValue = binding.textInput.getText().toString().trim();
        return Patterns.EMAIL_ADDRESS.matcher(emailValue).matches()
                && !binding.inputEdit
                .getText()
                .toString()
                .isEmpty();
    }

    /**
     * The dialog's action passes its handle to validateAndLogin; cancel does nothing more.
     */
    private void showLoginOptions() {
        DialogHandle messageDialog =
                BottomDialogs.createMessageDialog(this, getString(R.string.login_dialog_email_title),
                        getString(R.string.login_dialog_email_body),
                        getString(R.string.login_dialog_email_action), getString(R.string.default_dialog_cancel_btn),
                        (cb) -> {
                            validateAndLogin(cb);
                        });

        messageDialog.show();
    }

    private void showErrorMessage(String message) {
        BottomDialogs.createTextDialog(
                LoginActivity.this,
                getString(R.string.default_dialog_error_title),
                message
        ).show();

    }

    /**
     * An invalid email shows the same register-redirect dialog that a rejected account check shows
     * in onLoginRejected.
     */
    private void validateAndLogin(DialogHandle cb) {
        if (isEmailValid()) {
            performLogin();
        } else {
            BottomDialogs.createDialogFromResourceIds(
                    LoginActivity.this,
                    R.string.register_redirect_dialog_error_title,
                    R.string.register_redirect_dialog_error_body
            ).show();
        }

    }

    /**
     * Used both by the direct login button and after a successful account check in performLogin.
     */
    private void submitLogin() {
        if (isFormValid()) {
            showProgress(getString(R.string.loader_title_login));
            // The task listeners are bound to this activity, so they are removed when it stops and
            // do not call back into a finished screen.
            userService.loginWithEmail(
                    binding.textInput.getText().toString(),
                    binding.inputEdit.getText().toString())
                    .addOnFailureListener(this, new LoginFailureListener())
                    .addOnSuccessListener(this, new LoginSuccessListener());
        } else {
            BottomDialogs.createDialogFromResourceIds(
                    LoginActivity.this,
                    R.string.form_validation_error_title,
                    R.string.form_validation_error_body
            ).show();
        }

    }

    /**
     * This screen finishes, so going back from registration does not return here.
     */
    private void openRegistration() {
        startActivity(new Intent(LoginActivity.this, RegisterStartActivity.class));
        finish();
    }

    private void setupClickListeners() {
        binding.thirdButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openRegistration();
            }
        });

        binding.secondButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                submitLogin();
            }
        });

        binding.firstButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showLoginOptions();
            }
        });
    }

    private void showProgress(String message) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Unlike isFormValid, this matches the raw field text and does not look at the password.
     */
    private boolean isEmailValid() {
        return Patterns.EMAIL_ADDRESS.matcher(binding.textInput.getText())
                .matches();
    }

    /**
     * Handles a failed account check and any non-IO login failure; onNetworkFailed shows the same
     * dialog.
     */
    public void onRequestFailed() {
        progressDialog.dismiss();

        BottomDialogs.createDialogFromResourceIds(
                LoginActivity.this,
                R.string.login_dialog_error_title,
                R.string.login_dialog_error_body
        ).show();
    }

    public void onNetworkFailed() {
        progressDialog.dismiss();

        BottomDialogs.createDialogFromResourceIds(
                LoginActivity.this,
                R.string.login_dialog_error_title,
                R.string.login_dialog_error_body
        ).show();
    }

    /**
     * The token is handed to the API client before the dashboard starts, so requests made from the
     * dashboard carry the new hash. CLEAR_TOP together with finish() keeps the login screen out of
     * the back stack.
     */
    public void onLoginSuccess() {
        // Pass the new session hash to the API client
        ApiClient.getInstance().updateToken(userService.getTokenData().hash);

        Intent intent = new Intent(LoginActivity.this, DashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        progressDialog.dismiss();
        finish();
    }

    public void onServerError() {
        progressDialog.dismiss();

        BottomDialogs.createDialogFromResourceIds(
                LoginActivity.this,
                R.string.server_error_dialog_title,
                R.string.server_error_dialog_body
        ).show();
    }

    /**
     * Both branches show the server's msg text; only the title differs, the generic error title
     * for the InvalidRole key and the itsme error title otherwise.
     */
    public void onAuthenticationFailed(AuthenticationResponse result) {
        progressDialog.dismiss();
        if (result.msg_key != null && result.msg_key.equals("InvalidRole")) {
            showErrorMessage(result.msg);
        } else {
            BottomDialogs.createTextDialog(
                    LoginActivity.this,
                    getString(R.string.login_itsme_dialog_error_title),
                    result.msg
            ).show();
        }
    }

    /**
     * The body is not read; any rejection, including a null body, leads to the register-redirect
     * dialog.
     */
    public void onLoginRejected(BaseResponse body) {
        progressDialog.dismiss();
        BottomDialogs.createDialogFromResourceIds(
                LoginActivity.this,
                R.string.register_redirect_dialog_error_title,
                R.string.register_redirect_dialog_error_body
        ).show();
    }

    /**
     * Sends only the email to the account check; the password is used later, in submitLogin.
     */
    public void performLogin() {
        showProgress(getString(R.string.login_dialog_email_title));
        String email = binding.textInput.getText().toString();
        // Check account status
        ApiClient
                .getInstance()
                .checkAccount(email, new Callback<BaseResponse>() {

                    @Override
                    public void onFailure(Call<BaseResponse> call, Throwable t) {
                        // There was an error checking account status
                        onRequestFailed();
                    }

                    @Override
                    public void onResponse(Call<BaseResponse> call,
                                           Response<BaseResponse> response) {
                        BaseResponse body = response
                                .body();

                        // An existing account continues with the login. A null body is handled the
                        // same way as an unsuccessful one.
                        if (body != null && body.isSuccessful()) {
                            // Closed here because submitLogin opens a new progress dialog and
                            // overwrites the field, which would otherwise leave this one on
                            // screen.
                            progressDialog.dismiss();
                            submitLogin();
                        } else {
                            onLoginRejected(body);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Tracks the screen, hides the action bar, wires the buttons, attaches the video surface,
     * prefills the stored email and resumes an itsme login if the intent carries an access code.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CameraLayoutBinding.inflate(getLayoutInflater());
        FrameLayout root = binding.getRoot();
        userService = UserService.getInstance(getApplication());
        setContentView(root);
        AnalyticsTracker tracker = ((App) getApplication()).getAnalytics();
        tracker.trackScreen("Login scherm");
        tracker.trackEvent(new EventBuilder()
                        .build());

        // This throws if the theme provides no action bar.
        getSupportActionBar().hide();
        setupClickListeners();
        surfaceView = binding.surfaceView;
        surfaceView.getHolder().addCallback(this);
        binding.imageView.setImageResource(R.drawable.itsme_logo);
        binding.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Prefill the stored email
        String email = userService.getEmail();
        if (email != null) {
            binding.textInput.setText(email);
            // With the email prefilled, focus goes straight to the password.
            binding.inputEdit.requestFocus();
        }
        // Check for Itsme response
        if (getIntent().hasExtra("itsme_access_code")) {
            String accessCode = getIntent().getStringExtra("itsme_access_code");
            showProgress(getString(R.string.loader_title_login));
            userService.loginWithItsme(accessCode)
                    .addOnFailureListener(this, new LoginFailureListener())
                    .addOnSuccessListener(this, new LoginSuccessListener());
        }
    }

    /**
     * A player left from an earlier surface is released first, so only one player holds the video.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.video_login);
        mediaPlayer.setDisplay(holder);
        mediaPlayer.setLooping(true);
        int vw = mediaPlayer.getVideoWidth();
        int vh = mediaPlayer.getVideoHeight();
        int swidth = getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();
        lp.width = swidth;
        // The surface keeps the video's aspect ratio at full screen width; the float cast avoids
        // integer division. For example, a 1280 by 720 video on a 1080 wide screen gives 720 /
        // 1280 * 1080 = 607.5, truncated to 607.
        lp.height= (int) ((float)vh / vw * swidth);
        surfaceView.setLayoutParams(lp);


        mediaPlayer.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * The field is set to null so the next surfaceCreated builds a fresh player.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mediaPlayer.release();
        mediaPlayer = null;
    }

    /**
     * A completed task can still carry a response the server marks as unsuccessful, so the result
     * is checked again here.
     */
    private class LoginSuccessListener implements OnSuccessListener<AuthenticationResponse> {

        @Override
        public void onSuccess(AuthenticationResponse result) {
            if (result.isSuccessful()) {
                onLoginSuccess();
            } else {
                onAuthenticationFailed(result);
            }
        }
    }

    /**
     * Any IOException counts as a network failure; all other exceptions go to onRequestFailed.
     */
    private class LoginFailureListener implements OnFailureListener {

        @Override
        public void onFailure(Exception e) {
            if (e instanceof IOException) {
                onNetworkFailed();
            } else {
                onRequestFailed();
            }
        }
    }
}
