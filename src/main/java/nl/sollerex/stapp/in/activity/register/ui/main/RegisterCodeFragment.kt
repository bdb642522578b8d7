/*
 * Shows the code field, prefilled from the host. On Next it either shows an empty-code dialog or
 * hands the code to the host and moves on.
 */
package nl.sollerex.stapp.`in`.activity.register.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.dialog.BottomDialogs
import app.ui.BaseFragment
import nl.sollerex.stapp.NonSwipableViewPager
import nl.sollerex.stapp.`in`.R

/**
 * The first registration step: the registration code, kept by the host.
 */
class RegisterCodeFragment : BaseFragment() {
    /**
     * Set only by newInstance; every call below relies on it being non-null.
     */
    private var callback: NonSwipableViewPager.RegisterPageCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.register_code_page, container, false)
        val input = root.findViewById<EditText>(R.id.code_input)!!
        // A null code from the host leaves the field empty.
        input.setText(callback?.getAccessCode())
        // Surrounding spaces are dropped, so a code of only spaces counts as empty.
        root.findViewById<View>(R.id.code_next)!!.setOnClickListener { onNextClicked(input.text.toString().trim()) }
        return root
    }

    private fun onNextClicked(code: String) {
        if (code.isEmpty()) {
            BottomDialogs.createDialogFromResourceIds(
                requireActivity(), R.string.register_code_empty_title, R.string.register_code_empty_text
            ).show()
            return
        }
        // The code is handed over before the pager moves, so the next step finds it with the host.
        callback!!.onCodeAccepted(code)
        callback!!.goNext()
    }

    companion object {
        @JvmStatic
        fun newInstance(callback: NonSwipableViewPager.RegisterPageCallback?): RegisterCodeFragment {
            val fragment = RegisterCodeFragment()
            fragment.callback = callback
            return fragment
        }
    }
}
