/*
 * Shows a two-field password form. On a button click it checks the entries, blocks the screen with
 * a progress dialog and asks the view model to send the new password. The binding is set in
 * onCreateView and the view model in onViewCreated, so both exist before the click listener can
 * run. The returned task's listeners dismiss the progress dialog and show a bottom dialog: server
 * messages, a generic failure text, or a success note that is followed by the completion callback.
 */
package app.profile

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.dialog.BottomDialogs
import app.ui.binding.ScrollFormBinding
import nl.sollerex.stapp.`in`.api.model.AuthenticationResponse
import nl.sollerex.stapp.`in`.data.service.UserService
import app.ui.BaseFragment
import nl.sollerex.stapp.`in`.R

class ChangePasswordFragment : BaseFragment() {
    
    private var binding: ScrollFormBinding? = null
    /**
     * Created on first show and not cancelable, so the user cannot close it while the request is
     * pending.
     */
    private val progressDialog: ProgressDialog by lazy {
        ProgressDialog(context).apply {
            setCancelable(false)
            setMessage(getString(R.string.wait))
        }
    }
    private lateinit var viewModel: ChangePasswordViewModel
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ScrollFormBinding.inflate(inflater, container, false)
        return binding!!.root
    }
    
    /**
     * Mismatched entries show a dialog and fail. Matching entries pass only when non-empty, so two
     * blank fields fail silently with no dialog.
     */
    private fun validatePasswords(): Boolean {
        val password = this.binding!!.firstInput.getText()?.toString()
        val confirmation = this.binding!!.secondInput.getText()?.toString()
        if (password != confirmation) {
            BottomDialogs.createDialogFromResourceIds(requireActivity(), R.string.password_confirmation_not_matched, R.string.could_not_confirm_password)!!.show()
            return false
        }
        return !binding!!.firstInput.getText().isNullOrEmpty()
    }
    
    private fun submitPasswordChange() {
        if (!this.validatePasswords()) return
        this.showProgressDialog()
        var password = this.getBinding().firstInput.getText()?.toString() ?: ""
        // Both listeners are scoped to the activity, so they are removed when it stops.
        this.viewModel.updatePassword(password).addOnFailureListener(requireActivity(), this::onUpdateFailure).addOnSuccessListener(requireActivity(), this::passwordUpdated)
    }
    
    private fun onUpdateFailure(e: Exception) {
        this.dismissProgressDialog()
        
        when (e) {
            is UserService.UpdateException -> {
                // An UpdateException with messages, e.g. ["too short", "no digit"], becomes "too
                // short\nno digit\n". Any other exception, or an empty list, falls through to the
                // generic dialog below.
                if (e.messages.size != 0) {
                    
                    val alertMessage = StringBuilder()
                    for (message in e.messages) {
                        alertMessage.append(message).append("\n")
                    }
                    
                    BottomDialogs.createTextDialog(this.requireActivity(), this.getString(R.string.could_not_change_password), alertMessage.toString())!!.show()
                    
                    return
                }
            }
        }
        
        BottomDialogs.createDialogFromResourceIds(this.requireActivity(), R.string.could_not_change_password, R.string.could_not_change_password_alert_message)!!.show()
    }
    
    private fun onSubmitClick(view: View) {
        this.submitPasswordChange()
    }
    
    private fun dismissProgressDialog() {
        this.progressDialog.dismiss()
    }
    
    private fun passwordUpdated(authenticateResponse: AuthenticationResponse?) {
        this.dismissProgressDialog()
        // A null or unsuccessful response only closes the progress dialog, with no message and no
        // completion callback.
        if (authenticateResponse?.isSuccessful == true) {
            
            BottomDialogs.createDialogFromResourceIds(this.requireActivity(), R.string.password_changed, R.string.password_changed_alert_message)!!.show()
            
            this.mainCallbacks.onActionCompleted()
        }
    }
    
    private fun showProgressDialog() {
        this.progressDialog.show()
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before any click, since submitPasswordChange uses the lateinit viewModel.
        this.viewModel = ViewModelProvider(this).get(ChangePasswordViewModel::class.java)
        this.getBinding().button.setOnClickListener { this.onSubmitClick(it) }
    }
    
    private fun getBinding(): ScrollFormBinding {
        return binding!!
    }
    
    companion object {
        @JvmStatic
        fun newInstance(): ChangePasswordFragment = ChangePasswordFragment()
    }
}
