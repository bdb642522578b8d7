/*
 * Routes the user from the splash screen to the right first screen. onCreate picks one of three
 * paths. A logged-in user who is online gets a login refresh, and its result leads to the
 * reservation detail, the dashboard or a logout. A logged-in user who is offline goes straight to
 * routeAfterSplash, which opens the dashboard. Anyone else sees the splash layout, and
 * routeRunnable runs after 1500 ms, opening the onboarding on first run and the country-based
 * login routing otherwise. The handler holding that delayed post is shared with onDestroy, which
 * cancels it.
 */
package nl.sollerex.stapp.in.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import app.storage.AppPrefs;

import base.BaseActivity;

import nl.sollerex.stapp.in.R;
import nl.sollerex.stapp.in.activity.dashboard.DashboardActivity;
import nl.sollerex.stapp.in.activity.login.LoginActivity;
import nl.sollerex.stapp.in.activity.login.LoginChooserActivity;
import nl.sollerex.stapp.in.activity.login.LoginCountryActivity;
import nl.sollerex.stapp.in.activity.onboarding.OnboardingActivity;
import nl.sollerex.stapp.in.activity.reservation.ReservationDetailActivity;
import nl.sollerex.stapp.in.api.model.AuthenticationResponse;
import nl.sollerex.stapp.in.data.service.UserService;
import nl.sollerex.stapp.in.manager.ConnectivityAssistant;

public class SplashActivity extends BaseActivity {

    private UserService userService;
    /**
     * Bound to the main looper so routeRunnable runs on the UI thread; kept as a field so
     * onDestroy can remove the pending post.
     */
    private Handler mainHandler;

    /**
     * Only posted on the logged-out path, so the first-run check comes before any login routing.
     */
    private final Runnable routeRunnable = new Runnable() {
        @Override
        public void run() {
            if (AppPrefs.isFirstRun()) {
                // First run: show the onboarding instead of the login flow.
                Intent intent = new Intent(SplashActivity.this, OnboardingActivity.class);
                startActivity(intent);
                finish();
            } else {
                routeAfterSplash();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userService = UserService.getInstance(getApplication());
        mainHandler = new Handler(getMainLooper());

        if (userService.isLoggedIn()) {
            Log.e("SPLASH", "Retrieving user based on valid login token");

            if (ConnectivityAssistant.isConnected(getApplicationContext())) {
                // The listeners are registered with this activity as scope; the refresh result
                // alone decides where the user goes on this path.
                userService.refreshLogin()
                        .addOnFailureListener(this, error -> handleRefreshError(error))
                        .addOnSuccessListener(this, authResponse -> handleAuthResponse(authResponse));
            } else {
                Log.e("Splash", "Skip user refresh: no network.");

                // The user is logged in and offline here, so routeAfterSplash takes its dashboard
                // branch.
                routeAfterSplash();
            }
        } else {
            setContentView(R.layout.activity_base_splash);

            // Show the splash screen, then route after a short delay.
            mainHandler.postDelayed(routeRunnable, 1500);
        }
    }

    @Override
    protected void onDestroy() {
        // Drop a pending route once the activity is being destroyed.
        mainHandler.removeCallbacks(routeRunnable);
        super.onDestroy();
    }

    /**
     * A refresh failure while offline is treated as a connection problem and routed normally,
     * which opens the dashboard for a logged-in user; a failure while online logs the user out.
     */
    private void handleRefreshError(Exception exception) {
        if (!ConnectivityAssistant.isConnected(getApplicationContext())) {
            routeAfterSplash();
        } else {
            userService.logoutAndFinish(this);
        }
    }

    /**
     * Only a successful refresh keeps the session; if the launch intent asked to continue to a
     * reservation, all of its extras are forwarded to the reservation detail screen.
     */
    private void handleAuthResponse(AuthenticationResponse authResponse) {
        if (authResponse.isSuccessful()) {
            if (getIntent().hasExtra("action") && "continue_to_reservation".equals(getIntent().getStringExtra("action"))) {
                startActivity(new Intent(this, ReservationDetailActivity.class)
                        .putExtras(getIntent())
                );
                finish();
            } else {
                openDashboard();
            }
        } else {
            userService.logoutAndFinish(this);
        }
    }

    private void openDashboard() {
        startActivity(new Intent(this, DashboardActivity.class));
        finish();
    }

    /**
     * Each branch starts exactly one screen and finishes the splash, so the splash is never left
     * on the back stack.
     */
    private void routeAfterSplash() {
        // Logged in but offline: go straight to the dashboard.
        if (userService.isLoggedIn() && !ConnectivityAssistant.isConnected(this)) {
            openDashboard();
            return;
        }

        String country = AppPrefs.getLoginCountry();
        // No stored country means the user has not picked one yet, so the country picker comes
        // before any login screen.
        if (country == null) {
            startActivity(new Intent(this, LoginCountryActivity.class));
            finish();
        } else {
            // nl users go straight to the login screen; others go through the chooser.
            if (country.equals("nl")) {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            } else {
                startActivity(new Intent(this, LoginChooserActivity.class));
                finish();
            }
        }
    }
}
