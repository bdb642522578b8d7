/*
 * Adapts a BottomDialog to DialogHandle by forwarding show and dismiss to it unchanged.
 */
package app.dialog

import bottomdialog.BottomDialog

class BottomDialogWrapper(
    private val bottomDialog: BottomDialog
) : DialogHandle {

    override fun show() {
        bottomDialog.show()
    }

    override fun dismiss() {
        bottomDialog.dismiss()
    }
}
