/*
 * Builds DialogHandle instances in two families: BottomDialog dialogs assembled through
 * BottomDialog.Builder and wrapped in BottomDialogWrapper, and fragment dialogs
 * (AlertDialogFragment, ProgressDialogFragment) wrapped in FragmentDialogHandle subclasses. No
 * factory here shows its dialog; the caller calls show() on the returned handle. Button callbacks
 * receive a DialogHandle for the same dialog and are left to dismiss it themselves, while a
 * negative button without a callback dismisses the dialog. The shorter overloads resolve string
 * resources or fill in defaults, then funnel into createMessageDialogWithCallbacks or
 * createAlertFragment.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentManager
import bottomdialog.BottomDialog
import dialogs.AlertDialogFragment
import dialogs.ProgressDialogFragment
import nl.sollerex.stapp.`in`.R

object BottomDialogs {

    // ────────────────────────────────────────────────────────────────
    // BottomDialog-based dialogs
    // ────────────────────────────────────────────────────────────────

    @JvmStatic
    fun createCustomDialog(
        context: Context,
        @StringRes title: Int,
        @StringRes description: Int,
        content: View,
        callback: DialogHandle.DialogCallback?
    ): DialogHandle {
        // The same dialog_width dimension is passed to setCustomView by each factory here that
        // adds a custom view.
        val width = context.resources.getDimensionPixelSize(R.dimen.dialog_width)
        val builder = BottomDialog.Builder(context)
            .setTitleRes(title)
            .setMessageRes(description)
            .setCancelable(false)
            .setPositiveTextRes(R.string.other_ok)
            .setCustomView(content, 0, width, 0, 0)
        // Without a callback no positive handler is registered. With one, the callback gets a new
        // wrapper around the built dialog. That wrapper is a different object from the one
        // returned below, but both forward to the same BottomDialog.
        if (callback != null) {
            builder.onPositive { dialog -> deliverDialog(callback, dialog) }
        }
        return BottomDialogWrapper(builder.build())
    }

    /**
     * Wraps the dialog handed to the positive handler so the callback can dismiss it through
     * DialogHandle without depending on BottomDialog.
     */
    private fun deliverDialog(callback: DialogHandle.DialogCallback, dialog: BottomDialog) {
        callback.onReady(BottomDialogWrapper(dialog))
    }

    @JvmStatic
    fun createOptionsDialog(
        context: Context,
        @StringRes title: Int,
        @StringRes message: Int,
        options: List<DialogHandle.Option>
    ): DialogHandle {
        val builder = BottomDialog.Builder(context)
            .setTitleRes(title)
            .setMessageRes(message)
            .setCancelable(true)
        // The vertical container holds one button per option, with default_divider drawn only
        // between buttons (SHOW_DIVIDER_MIDDLE), so zero or one option shows no divider.
        val container = LinearLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            orientation = LinearLayout.VERTICAL
            dividerDrawable = context.getDrawable(R.drawable.default_divider)
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        }
        val width = context.resources.getDimensionPixelSize(R.dimen.dialog_width)
        builder.setCustomView(container, 0, width, 0, 0)
        // Built before the buttons are created because each click listener below needs this dialog
        // to dismiss it. The container was already handed to setCustomView, so buttons added
        // afterwards go into that same view.
        val dialog = builder.build()

        // Buttons appear top to bottom in list order. An empty list leaves only the title and
        // message, and duplicate options each get their own button.
        for (option in options) {
            val item = createOptionView(container.context, option)
            container.addView(item)
            item.setOnClickListener { v -> onOptionClicked(dialog, option, v) }
        }
        return BottomDialogWrapper(dialog)
    }

    /**
     * Dismisses first and then notifies, so the option listener runs with this dialog already
     * dismissed; the clicked view is not used.
     */
    private fun onOptionClicked(dialog: BottomDialog, option: DialogHandle.Option, @Suppress("UNUSED_PARAMETER") v: View) {
        dialog.dismiss()
        option.listener.onSelect(option)
    }

    @JvmStatic
    fun createProgress(fm: FragmentManager, message: String?): FragmentDialogHandle.ProgressFragmentDialogHandle {
        // Same as createProgressWithListener with no dismiss listener.
        return createProgressWithListener(fm, message)
    }

    @JvmStatic
    fun createProgressWithListener(
        fm: FragmentManager,
        message: String? = null,
        onDismiss: DialogHandle.OnDismissListener? = null
    ): FragmentDialogHandle.ProgressFragmentDialogHandle {
        // The fragment is only created here and appears once show() is called on the returned
        // handle, which pairs it with fm.
        val fragment = ProgressDialogFragment.newInstance(message)
        val handle = FragmentDialogHandle.ProgressFragmentDialogHandle(fragment, fm)
        fragment.setOnDismissListener(onDismiss)
        return handle
    }

    private fun createOptionView(context: Context, option: DialogHandle.Option): View {
        // Each option is a full-width button whose height comes from dialog_height, and isAllCaps
        // = false keeps the option text in its resource casing.
        val button = AppCompatButton(context)
        button.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.dialog_height))
        button.background = context.getDrawable(R.drawable.bottom_dialog_option_background)
        button.isAllCaps = false
        button.setTextColor(context.resources.getColor(R.color.BBFF0000))
        button.setText(option.text)
        return button
    }

    @JvmStatic
    fun createMessageDialog(
        context: Context,
        title: String,
        message: String,
        positiveText: String?,
        negativeText: String?,
        positiveCallback: DialogHandle.DialogCallback?
    ): DialogHandle {
        // Passes no negative callback, so when negativeText is given, the negative button just
        // dismisses the dialog.
        return createMessageDialogWithCallbacks(context, title, message, positiveText, negativeText, positiveCallback)
    }

    @JvmStatic
    fun createMessageDialogWithCallbacks(
        context: Context,
        title: String,
        message: String,
        positiveText: String?,
        negativeText: String? = null,
        positiveCallback: DialogHandle.DialogCallback? = null,
        negativeCallback: DialogHandle.DialogCallback? = null
    ): DialogHandle {
        // Title and message are plain strings here, unlike the resource-id variants.
        val builder = BottomDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
        // Each callback is attached only when its button text is present. For example, with
        // positiveText "OK" and negativeText null, only the positive button is set and any
        // negativeCallback is dropped.
        if (positiveText != null) {
            builder.setPositiveText(positiveText)
            if (positiveCallback != null) {
                builder.onPositive { dialog -> notifyPositive(positiveCallback, dialog) }
            }
        }
        if (negativeText != null) {
            builder.setNegativeText(negativeText)
            if (negativeCallback != null) {
                builder.onNegative { dialog -> notifyNegative(negativeCallback, dialog) }
            } else {
                // With no negative callback, the negative button still closes the dialog.
                builder.onNegative { dialog: BottomDialog -> dialog.dismiss() }
            }
        }
        return BottomDialogWrapper(builder.build())
    }

    /**
     * notifyPositive and notifyNegative behave the same: each hands the callback a new wrapper
     * around the dialog the builder passed in.
     */
    private fun notifyPositive(callback: DialogHandle.DialogCallback, dialog: BottomDialog) {
        callback.onReady(BottomDialogWrapper(dialog))
    }

    private fun notifyNegative(callback: DialogHandle.DialogCallback, dialog: BottomDialog) {
        callback.onReady(BottomDialogWrapper(dialog))
    }

    @JvmStatic
    fun createCustomMessageDialog(
        context: Context,
        title: String,
        message: String,
        content: View,
        @StringRes positiveButton: Int,
        @StringRes negativeButton: Int,
        positiveCallback: DialogHandle.DialogCallback?,
        negativeCallback: DialogHandle.DialogCallback?
    ): DialogHandle {
        val width = context.resources.getDimensionPixelSize(R.dimen.dialog_width)
        val builder = BottomDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveTextRes(positiveButton)
            .setNegativeTextRes(negativeButton)
            .setCustomView(content, 0, width, 0, 0)
        // Both button labels are always set from resource ids. Only the handlers depend on the
        // callbacks, and a null negativeCallback falls back to dismissing.
        if (positiveCallback != null) {
            builder.onPositive { dialog -> notifyPositiveCustom(positiveCallback, dialog) }
        }
        if (negativeCallback != null) {
            builder.onNegative { dialog -> notifyNegativeCustom(negativeCallback, dialog) }
        } else {
            builder.onNegative { dialog: BottomDialog -> dialog.dismiss() }
        }
        return BottomDialogWrapper(builder.build())
    }

    /**
     * Behaves like notifyPositive, for the custom-view dialog.
     */
    private fun notifyPositiveCustom(callback: DialogHandle.DialogCallback, dialog: BottomDialog) {
        callback.onReady(BottomDialogWrapper(dialog))
    }

    private fun notifyNegativeCustom(callback: DialogHandle.DialogCallback, dialog: BottomDialog) {
        callback.onReady(BottomDialogWrapper(dialog))
    }

    // ────────────────────────────────────────────────────────────────
    // AlertDialogFragment-based dialogs
    // ────────────────────────────────────────────────────────────────

    @JvmStatic
    fun showAlert(
        fm: FragmentManager,
        title: String,
        headline: String,
        message: String,
        positiveText: String?,
        onPositive: DialogHandle.DialogCallback?
    ): DialogHandle {
        // No negative button: back or a tap outside closes the fragment.
        return createAlertFragment(
            fm = fm,
            title = title,
            message = headline + "\n\n" + message,
            positiveText = positiveText,
            onPositive = onPositive
        )
    }

    /**
     * showAlert calls this with the headline, a blank line and then the message joined into one
     * text ("Saved" and "Done" become "Saved\n\nDone"), and with no negative text.
     */
    @JvmStatic
    fun createAlertFragment(
        fm: FragmentManager,
        title: String,
        message: String,
        positiveText: String? = null,
        negativeText: String? = null,
        onPositive: DialogHandle.DialogCallback? = null,
        onNegative: DialogHandle.DialogCallback? = null,
        onDismiss: DialogHandle.OnDismissListener? = null
    ): DialogHandle {
        val fragment = AlertDialogFragment.newInstance(title, message, 0, positiveText, negativeText)
        // The handle is created before the click listener so the lambda can capture it. The
        // callbacks therefore receive the very object this method returns.
        val handle = FragmentDialogHandle.PlainFragmentDialogHandle(fragment, fm)
        fragment.setOnDismissListener(onDismiss)
        // 0 is the positive button, 1 the negative one
        fragment.setOnButtonClickListener { which ->
            when (which) {
                // Nothing in this listener dismisses on a positive press. onPositive must call
                // dismiss() on the handle if the fragment should close, and with no onPositive the
                // press does nothing here.
                0 -> {
                    if (onPositive != null) {
                        onPositive.onReady(handle)
                    }
                }
                // A negative press without onNegative dismisses through the handle. Any value of
                // which other than 0 or 1 is ignored.
                1 -> {
                    if (onNegative != null) {
                        onNegative.onReady(handle)
                    } else {
                        handle.dismiss()
                    }
                }
            }
        }
        return handle
    }

    @JvmStatic
    fun createDialogFromResourceIds(context: Context, @StringRes titleRes: Int, @StringRes descriptionRes: Int): DialogHandle {
        // Delegates with no callback, so the single OK button gets no handler.
        return createDialogFromResourceIdsWithCallback(context, titleRes, descriptionRes)
    }

    @JvmStatic
    fun createDialogFromResourceIdsWithCallback(
        context: Context,
        @StringRes titleRes: Int,
        @StringRes descriptionRes: Int,
        callback: DialogHandle.DialogCallback? = null
    ): DialogHandle {
        // Both strings are resolved from resources at creation time, then passed on as plain text.
        val title = context.getString(titleRes)
        val description = context.getString(descriptionRes)
        return createTextDialogWithCallback(context, title, description, callback)
    }

    @JvmStatic
    fun createTextDialog(context: Context, title: String, text: String): DialogHandle {
        return createTextDialogWithCallback(context, title, text)
    }

    @JvmStatic
    fun createTextDialogWithCallback(
        context: Context,
        title: String,
        text: String,
        callback: DialogHandle.DialogCallback? = null
    ): DialogHandle {
        // The positive text is the other_ok string and the negative text is null. The result
        // therefore has exactly one button, and the callback, if any, is attached to it.
        return createMessageDialogWithCallbacks(
            context,
            title,
            text,
            context.getString(R.string.other_ok),
            null,
            callback
        )
    }
}
