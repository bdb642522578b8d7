/*
 * Backs a two-tab pager. The adapter builds a page's fragment when the pager first needs it, and
 * any position other than 0 gets the history list.
 */
package app.reservation2

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The two pages of the reservation tabs: 0 the current reservations, 1 the past ones.
 */
class ReservationPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) CurrentReservationFragment() else HistoryReservationFragment()
}
