package nl.sollerex.stapp.in.activity.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.checklist.DateRangeFragment;
import app.checklist.ResourcesFragment;
import app.checklist.SessionFragment;
import app.dialog.BottomDialogs;
import app.reservation2.ReservationTabsFragment;
import app.user.AuthUser;
import base.BaseActivity;
import itsme.ItsmeUtility;

import nl.sollerex.stapp.in.R;
import nl.sollerex.stapp.in.activity.reservation.ReservationDetailActivity;
import nl.sollerex.stapp.in.data.service.UserService;

import org.joda.time.DateTime;

/**
 * The home screen of a logged-in user: a greeting over one container that shows the part the user
 * opened. Each part is one entry of R.menu.menu_dashboard, handled in onOptionsItemSelected.
 * Opened with the data stappin://openid it also ends an itsme identity return: the subject that
 * ItsmeReturnActivity stored is kept as the user's itsme id.
 */
public class DashboardActivity extends BaseActivity implements SessionFragment.Session {

    static final Uri ITSME_RETURN = Uri.parse("stappin://openid");

    private UserService userService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        userService = UserService.getInstance(getApplication());

        AuthUser user = userService.getUser();
        if (user != null) {
            String name = user.firstName != null && !user.firstName.isEmpty() ? user.firstName : user.username;
            ((TextView) findViewById(R.id.dashboard_welcome)).setText(getString(R.string.dashboard_welcome, name));
        }
        if (savedInstanceState == null && ITSME_RETURN.equals(getIntent().getData())) {
            linkItsmeIdentity(user);
        }
    }

    private void linkItsmeIdentity(AuthUser user) {
        String subject = ItsmeUtility.getSubject();
        if (user == null || subject == null) {
            return;
        }
        user.itsmeId = subject;
        userService.saveAuthUser(user);
        BottomDialogs.createTextDialog(this, getString(R.string.app_name), getString(R.string.dashboard_itsme_linked)).show();
    }

    /**
     * Shows a part in the container in place of the one shown before.
     */
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.dashboard_container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dashboard, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            showFragment(DateRangeFragment.newInstance());
            return true;
        }
        if (item.getItemId() == R.id.menu_reservations) {
            // opens on the current reservations, the pager's position 0
            showFragment(ReservationTabsFragment.newInstance(0));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The search: DateRangeFragment hands its period and range to the result list.
     */
    @Override
    public void searchResources(DateTime startDate, DateTime endDate, int range) {
        AuthUser user = userService.getUser();
        showFragment(ResourcesFragment.newInstance(startDate, endDate, range, user != null && user.unlimitedCredits));
    }

    /**
     * A vehicle was picked from the result (kept in ReservationPrefs).
     */
    @Override
    public void openReservation() {
        startActivity(new Intent(this, ReservationDetailActivity.class));
    }
}
