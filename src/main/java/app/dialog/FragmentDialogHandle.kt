/*
 * Adapts a DialogFragment to DialogHandle: show() adds it through the stored FragmentManager with
 * a null tag, and dismiss() forwards to the fragment. The subclasses only fix the fragment type;
 * the progress one keeps a ProgressDialogFragment reference so its message can change after
 * creation.
 */
package app.dialog

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.DialogFragment
import dialogs.ProgressDialogFragment

sealed class FragmentDialogHandle(
    private val fragment: DialogFragment,
    private val fragmentManager: FragmentManager
) : DialogHandle {

    override fun show() {
        // Repeated show() calls while the fragment is attached do nothing instead of adding it a
        // second time.
        if (fragment.isAdded) return
        fragment.show(fragmentManager, null)
    }

    override fun dismiss() {
        fragment.dismiss()
    }

    class PlainFragmentDialogHandle(
        fragment: DialogFragment,
        fragmentManager: FragmentManager
    ) : FragmentDialogHandle(fragment, fragmentManager)

    /**
     * Keeps a typed reference so setMessage needs no cast from DialogFragment.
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
