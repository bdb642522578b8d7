/*
 * Two buttons. One marks the itsme flow as registration and starts ItsmeAuthTask on the hosting
 * activity; the other skips straight to the next page through the host callback.
 */
package nl.sollerex.stapp.`in`.activity.register.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.BaseFragment
import itsme.ItsmeAuthTask
import itsme.ItsmeUtility
import nl.sollerex.stapp.NonSwipableViewPager
import nl.sollerex.stapp.`in`.R

/**
 * The second registration step: fill the account from itsme, or go on without it. The itsme
 * answer comes back to the host through ItsmeReturnActivity.
 */
class RegisterItsmeFragment : BaseFragment() {
    /**
     * Set only by newInstance; the skip button needs it non-null.
     */
    private var callback: NonSwipableViewPager.RegisterPageCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.register_itsme_page, container, false)
        root.findViewById<View>(R.id.itsme_start)!!.setOnClickListener {
            // 1: registration, read by ItsmeReturnActivity when itsme answers
            ItsmeUtility.setMode(1)
            // The mode is set first so it is already stored when the answer comes back.
            ItsmeAuthTask(requireActivity())
        }
        // Skipping leaves no itsme data, so getSub and getSecurityHash stay null for the host.
        root.findViewById<View>(R.id.itsme_skip)!!.setOnClickListener { callback!!.goNext() }
        return root
    }

    companion object {
        @JvmStatic
        fun newInstance(callback: NonSwipableViewPager.RegisterPageCallback?): RegisterItsmeFragment {
            val fragment = RegisterItsmeFragment()
            fragment.callback = callback
            return fragment
        }
    }
}
