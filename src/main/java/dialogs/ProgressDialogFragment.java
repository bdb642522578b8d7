/*
 * Shows an indeterminate ProgressDialog whose text comes from a field set by newInstance or
 * setMessage, and reports dismissal to an optional listener.
 */
package dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.dialog.DialogHandle;

/**
 * A spinner with a message, kept by the FragmentManager; the message can change while it shows.
 */
public class ProgressDialogFragment extends DialogFragment {

    private DialogHandle.OnDismissListener onDismissListener;
    private String message;

    public static ProgressDialogFragment newInstance(@Nullable String message) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        // Kept in a field, not in the arguments, so the text is only what was set on this
        // instance.
        fragment.message = message;
        return fragment;
    }

    public void setOnDismissListener(@Nullable DialogHandle.OnDismissListener listener) {
        onDismissListener = listener;
    }

    public void setMessage(@Nullable String message) {
        this.message = message;
        // Before onCreateDialog has run there is no dialog, so the text is only stored and applied
        // when the dialog is built; afterwards it goes straight into the showing dialog.
        if (getDialog() != null) {
            ((ProgressDialog) getDialog()).setMessage(message);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(requireContext());
        dialog.setIndeterminate(true);
        dialog.setMessage(message);
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
