/*
 * Supplies the registration pager with its three pages and their titles. setListener must be
 * called before the pager asks for pages, because getItem hands the listener to each fragment as
 * it is built; a later setListener does not reach fragments already made. Only the page on screen
 * reaches the resumed state, per BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
 */
package nl.sollerex.stapp;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import nl.sollerex.stapp.in.R;
import nl.sollerex.stapp.in.activity.register.ui.main.RegisterCodeFragment;
import nl.sollerex.stapp.in.activity.register.ui.main.RegisterItsmeFragment;
import nl.sollerex.stapp.in.activity.register.ui.main.RegisterProfileFragment;

/**
 * The three registration steps: the code, itsme (or not), the account. Each page gets the host as
 * its callback.
 */
public class RegisterPagerAdapter extends FragmentPagerAdapter {

    /**
     * One title per page; its length is the page count, so positions run 0 to 2.
     */
    private static final int[] TITLES = {R.string.stepnos_code, R.string.stepnos_itsme, R.string.stepnos_profile};

    private final Context context;
    private NonSwipableViewPager.RegisterPageCallback listener;
    private boolean manualEntry;

    public RegisterPagerAdapter(Context context, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    /**
     * Manual entry; it goes through the same pages, only the first step is named "verify".
     */
    public void setManualEntry(boolean manualEntry) {
        this.manualEntry = manualEntry;
    }

    public void setListener(NonSwipableViewPager.RegisterPageCallback listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return RegisterCodeFragment.newInstance(listener);
            case 1:
                return RegisterItsmeFragment.newInstance(listener);
            default:
                // Position 2 lands here and is passed on as is.
                return RegisterProfileFragment.newInstance(position, listener);
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Example: with manual entry on, position 0 gives stepnos_verify; position 1 still gives
        // TITLES[1].
        return context.getString(position == 0 && manualEntry ? R.string.stepnos_verify : TITLES[position]);
    }
}
