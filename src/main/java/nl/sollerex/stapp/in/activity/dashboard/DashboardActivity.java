/*
 * onCreate reads the stored user from UserService and greets them. It then ends an itsme return if
 * the intent carries ITSME_RETURN, registers with the event bus, fills the open steps and starts
 * the statistics request. Afterwards the activity is driven from outside: menu taps swap a
 * fragment into dashboard_container or start another screen, and the shown fragments call back
 * through searchResources, openReservation, showReferrer and onActionCompleted. User and dealer
 * are read from UserService at each use instead of being kept, so every handler sees the latest
 * saved state. The bus registration in onCreate is undone in onDestroy.
 */
package nl.sollerex.stapp.in.activity.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import java.util.EnumSet;

import api.ApiClient;
import app.checklist.DateRangeFragment;
import app.checklist.ResourcesFragment;
import app.checklist.SessionFragment;
import app.dialog.BottomDialogs;
import app.fragments.ReferrerFragment;
import app.fragments.SettingsFragment;
import app.main.MainCallbacks;
import app.profile.ChangePasswordFragment;
import app.reservation2.ReservationTabsFragment;
import app.storage.StepChecker;
import app.user.AuthUser;
import base.BaseActivity;
import events.EventBusProvider;
import events.LicenseUploadedEvent;
import itsme.ItsmeUtility;

import nl.sollerex.stapp.in.R;
import nl.sollerex.stapp.in.activity.WebViewPdfActivity;
import nl.sollerex.stapp.in.activity.credits.AddCreditsActivity;
import nl.sollerex.stapp.in.activity.license.LicenseActivity;
import nl.sollerex.stapp.in.activity.reservation.ReservationDetailActivity;
import nl.sollerex.stapp.in.api.model.Dealer;
import nl.sollerex.stapp.in.data.api.response.UserStatisticsResponse;
import nl.sollerex.stapp.in.data.service.UserService;
import nl.sollerex.stapp.in.view.RegisterFinalizeHelperView;
import nl.sollerex.stapp.in.view.StatisticsCarousel;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The home screen of a logged-in user: a greeting over one container that shows the part the user
 * opened. Each part is one entry of R.menu.menu_dashboard, handled in onOptionsItemSelected.
 * Opened with the data stappin://openid it also ends an itsme identity return: the subject that
 * ItsmeReturnActivity stored is kept as the user's itsme id.
 */
public class DashboardActivity extends BaseActivity implements SessionFragment.Session, MainCallbacks {

    /**
     * Matched with Uri.equals, which compares the whole text, so data with an extra path or query
     * does not count as an itsme return.
     */
    static final Uri ITSME_RETURN = Uri.parse("stappin://openid");

    private UserService userService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        userService = UserService.getInstance(getApplication());

        AuthUser user = userService.getUser();
        if (user != null) {
            // Falls back to the username when firstName is null or empty; e.g. firstName "" shows
            // the username.
            String name = user.firstName != null && !user.firstName.isEmpty() ? user.firstName : user.username;
            ((TextView) findViewById(R.id.dashboard_welcome)).setText(getString(R.string.dashboard_welcome, name));
        }
        // Only on a fresh start. After a recreation such as rotation the same intent is still
        // there, and without this check the id would be saved and the dialog shown again.
        if (savedInstanceState == null && ITSME_RETURN.equals(getIntent().getData())) {
            linkItsmeIdentity(user);
        }
        // The statistics, the open steps, and the licence upload that closes one of them
        EventBusProvider.getInstance().register(this);
        showSteps();
        loadStatistics(user);
    }

    private void linkItsmeIdentity(AuthUser user) {
        String subject = ItsmeUtility.getSubject();
        // Without a signed-in user or a stored subject, nothing is saved and no dialog shows.
        if (user == null || subject == null) {
            return;
        }
        user.itsmeId = subject;
        // Saving makes the id visible to every later getUser call.
        userService.saveAuthUser(user);
        BottomDialogs.createTextDialog(this, getString(R.string.app_name), getString(R.string.dashboard_itsme_linked)).show();
    }

    /**
     * Shows a part in the container in place of the one shown before.
     */
    public void showFragment(Fragment fragment) {
        // No back stack entry: Back leaves the activity instead of restoring the previous part,
        // unlike showReferrer.
        getSupportFragmentManager().beginTransaction().replace(R.id.dashboard_container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AuthUser user = userService.getUser();
        Dealer dealer = userService.getDealer();
        if (item.getItemId() == R.id.menu_reservations) {
            // opens on the current reservations, the pager's position 0
            showFragment(ReservationTabsFragment.newInstance(0));
        } else if (item.getItemId() == R.id.action_search) {
            showFragment(DateRangeFragment.newInstance());
        } else if (item.getItemId() == R.id.dashboard_top_up) {
            // Business only when the user is business and not private; a user with both flags, or
            // no user, pays as private.
            boolean business = user != null && user.isBusiness && !user.isPrivate;
            AddCreditsActivity.start(this, business ? UserService.PaymentType.BUSINESS : UserService.PaymentType.PRIVATE);
        } else if (item.getItemId() == R.id.dashboard_license) {
            startActivity(new Intent(this, LicenseActivity.class));
        } else if (item.getItemId() == R.id.dashboard_settings) {
            showFragment(new SettingsFragment());
        } else if (item.getItemId() == R.id.dashboard_change_password) {
            showFragment(ChangePasswordFragment.newInstance());
        } else if (item.getItemId() == R.id.dashboard_terms && dealer != null && dealer.getTosUrl() != null) {
            startActivity(new Intent(this, WebViewPdfActivity.class).putExtra("url", dealer.getTosUrl()));
        } else {
            return super.onOptionsItemSelected(item);
        }
        // true tells the menu the tap was consumed.
        return true;
    }

    /**
     * The search: DateRangeFragment hands its period and range to the result list.
     */
    @Override
    public void searchResources(DateTime startDate, DateTime endDate, int range) {
        AuthUser user = userService.getUser();
        // No user means no unlimited credits.
        showFragment(ResourcesFragment.newInstance(startDate, endDate, range, user != null && user.unlimitedCredits));
    }

    /**
     * A vehicle was picked from the result (kept in ReservationPrefs).
     */
    @Override
    public void openReservation() {
        startActivity(new Intent(this, ReservationDetailActivity.class));
    }

    // The parts' callbacks, the statistics and the open steps

    @Override
    public void showReferrer(String referrerCode) {
        // Added to the back stack, so Back returns to the part shown before; a null code becomes
        // an empty string.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.dashboard_container, ReferrerFragment.newInstance(referrerCode == null ? "" : referrerCode))
                .addToBackStack(null)
                .commit();
    }

    /**
     * Closes the part that has done its job.
     */
    @Override
    public void onActionCompleted() {
        // With an empty container there is nothing to remove and the call does nothing.
        Fragment part = getSupportFragmentManager().findFragmentById(R.id.dashboard_container);
        if (part != null) {
            getSupportFragmentManager().beginTransaction().remove(part).commit();
        }
    }

    /**
     * Delivered after the licence screen has stored the upload, so the steps read it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onLicenseUploaded(LicenseUploadedEvent event) {
        // MAIN_ORDERED queues delivery on the main thread, so the steps are rebuilt there after
        // the poster's call has returned.
        showSteps();
    }

    @Override
    protected void onDestroy() {
        // Balances the register in onCreate, so the bus holds no reference to this activity once
        // it is gone.
        EventBusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    private void showSteps() {
        RegisterFinalizeHelperView steps = findViewById(R.id.dashboard_steps);
        AuthUser user = userService.getUser();
        Dealer dealer = userService.getDealer();
        // The steps are bound only when both user and dealer exist; the click listener is set
        // either way.
        if (user != null && dealer != null) {
            steps.bind(user, dealer);
        }
        // Only the licence step has a screen of its own.
        steps.setStepClickedListener(step -> {
            // Any other step's click is ignored.
            if (step == StepChecker.Step.DRIVERS_LICENSE) {
                startActivity(new Intent(this, LicenseActivity.class));
            }
        });
    }

    private void loadStatistics(AuthUser user) {
        // Read once here, before the request, and captured for the callback.
        Dealer dealer = userService.getDealer();
        ApiClient.getInstance().getUserStatistics(userService.getTokenData().hash, new Callback<UserStatisticsResponse>() {
            @Override
            public void onResponse(Call<UserStatisticsResponse> call, Response<UserStatisticsResponse> response) {
                UserStatisticsResponse body = response.body();
                // The answer can arrive after the activity is destroyed; then the views are left
                // alone.
                if (body == null || body.dashboard == null || isDestroyed()) {
                    return;
                }
                StatisticsCarousel carousel = findViewById(R.id.dashboard_statistics);
                // Starts empty and gets PRIVATE, BUSINESS, both or neither from the user's flags;
                // with no user it stays empty.
                EnumSet<UserService.AccountType> accounts = EnumSet.noneOf(UserService.AccountType.class);
                if (user != null && user.isPrivate) {
                    accounts.add(UserService.AccountType.PRIVATE);
                }
                if (user != null && user.isBusiness) {
                    accounts.add(UserService.AccountType.BUSINESS);
                }
                // When no dealer is stored, the plural unit label comes from a newly made Dealer.
                carousel.addCredits(body.dashboard, (dealer != null ? dealer : new Dealer()).unitLabelPlural(), accounts);
            }

            // A failed request is dropped and the carousel gets no figures.
            @Override
            public void onFailure(Call<UserStatisticsResponse> call, Throwable t) {
            }
        });
    }
}
