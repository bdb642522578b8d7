/*
 * Lets search screens call back into their host through the Session interface, which is bound when
 * the fragment is attached.
 */
package app.checklist;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ui.BaseFragment;

import org.joda.time.DateTime;

/**
 * Base of the search screens. The host activity is their session: it runs a search for a period
 * and range and opens the reservation once a resource is picked.
 */
public abstract class SessionFragment extends BaseFragment {

    public interface Session {
        void searchResources(DateTime startDate, DateTime endDate, int range);

        void openReservation();
    }

    protected Session session;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement Session; session stays null
        // until this runs.
        this.session = (Session) context;
    }
}
