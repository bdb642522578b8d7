package app.dialog

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.k_2
import dialogs.ProgressDialogFragment

/**
 * Sealed, so every fragment handle is one of the two nested classes.
 */
sealed class FragmentDialogHandle(
    private val fragment: k_2,
    private val fragmentManager: FragmentManager
) : DialogHandle {

    override fun show() {
        if (fragment.F0()) return
        fragment.K2(fragmentManager, null)
    }

    override fun dismiss() {
        fragment.x2()
    }

    class PlainFragmentDialogHandle(
        fragment: k_2,
        fragmentManager: FragmentManager
    ) : FragmentDialogHandle(fragment, fragmentManager)

    /**
     * Keeps a typed reference so setMessage needs no cast from k_2.
     */
    class ProgressFragmentDialogHandle(
        private val fragment_: ProgressDialogFragment,
        fragmentManager: FragmentManager
    ) : FragmentDialogHandle(fragment_, fragmentManager) {

        fun setMessage(message: String?) {
            fragment_.setMessage(message)
        }
    }
}
