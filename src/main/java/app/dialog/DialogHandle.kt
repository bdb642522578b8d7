/*
 * Declares the show/dismiss handle that the dialog factories return, plus callback interfaces and
 * Option, a string resource paired with its listener.
 */
package app.dialog

import androidx.annotation.StringRes

interface DialogHandle {
    fun show()
    fun dismiss()

    interface OnDismissListener {
        fun onDismiss()
    }

    interface DialogCallback {
        fun onReady(dialog: DialogHandle)
    }

    interface OptionListener {
        fun onSelect(option: Option)
    }

    data class Option(@StringRes val text: Int, val listener: OptionListener)
}
