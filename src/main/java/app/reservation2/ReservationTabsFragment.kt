package app.reservation2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.BaseFragment
import app.ui.binding.TabsBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import nl.sollerex.stapp.`in`.R

/**
 * Fragment for Reservations tabs.
 */
class ReservationTabsFragment : BaseFragment() {
    /* Selected item index */
    private var selectedItem = 0
    private var binding: TabsBinding? = null

    companion object {
        /**
         * Values are 0-based pager positions passed to setCurrentItem.
         */
        private val firstTab = 0
        private val secondTab = 1
        fun getFirstTab() : Int {return firstTab}
        fun getSecondTab() : Int {return secondTab}
        /** The tab that holds the finished reservations. */
        fun finishedTab(): Int = secondTab
        /** The filter of the paged list that pages itself: the first tab's, the current reservations. */
        fun finishedFilter(): Int = firstTab
        @JvmStatic
        fun newInstance(tab : Int): ReservationTabsFragment {
            val fragment = ReservationTabsFragment()
            val args= Bundle()
            // Key must match the one read in onCreate.
            args.putInt("selected_item", tab)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(arguments != null){
            // A missing key falls back to position 0, the current reservations tab.
            selectedItem = requireArguments().getInt("selected_item", 0)
        }

    }

    /**
     * Inflate fragments view
     *
     * @param inflater           Layout inflater
     * @param container          Parent view group.
     * @param savedInstanceState Fragment saved state
     * @return Inflated view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TabsBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    /**
     * Set up reservation tabs.
     *
     * @param view               Created view.
     * @param savedInstanceState Fragments saved state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter: ReservationPagerAdapter = ReservationPagerAdapter(this)
        binding!!.pager.setAdapter(adapter)
        // Swiping is off, so pages change only through tab taps handled by the mediator.
        binding!!.pager.isUserInputEnabled = false
        TabLayoutMediator(
            binding!!.tabs, binding!!.pager
        ) { tab: TabLayout.Tab, position: Int ->
            tab.setText(if (position == 0) R.string.current_reservations else R.string.old_reservations)
        }.attach()

        // Posted so the jump runs after the adapter and tab mediator are attached. Passing false
        // skips the scroll animation.
        binding!!.pager.post{
            binding?.pager?.setCurrentItem(selectedItem, false)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

}
