/*
 * Runs the profile step of registration. It fills a username, password and name form from the
 * stored auth user and writes every edit back into that user. It can take a camera photo, and it
 * registers the account once the details panel is open and continue is pressed. The observed
 * AuthUser becomes registerUser, and each delivery then loads the dealer (for the terms and
 * privacy URLs) and fetches the user properties that decide whether name fields are shown and
 * sent. The photo path runs through requestCameraPermission, launchCamera, onActivityResult and a
 * background scaleAndUploadPicture. That path rewrites profileImageFile and sets
 * profileImageScaled on the main thread, and submitRegistration reads that flag to decide whether
 * to chain an upload after register.
 */
package nl.sollerex.stapp.`in`.activity.register.ui.main

import api.ApiClient
import nl.sollerex.stapp.`in`.App
import app.resources2.Browser
import app.ui.BaseFragment
import app.ui.binding.FormScreenBinding
import app.dealer.DealerRepository
import app.dialog.BottomDialogs
import app.dialog.DialogHandle
import imaging.ImageTransformation
import itsme.ItsmeAuthTask
import itsme.ItsmeUtility
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import nl.sollerex.stapp.NonSwipableViewPager
import nl.sollerex.stapp.`in`.R
import nl.sollerex.stapp.`in`.activity.SubActivity
import nl.sollerex.stapp.`in`.api.model.Dealer
import nl.sollerex.stapp.`in`.data.api.response.UpdateProfilePictureResponse
import nl.sollerex.stapp.`in`.data.api.response.UserPropertiesResponse
import nl.sollerex.stapp.`in`.data.service.UserService
import pdf.PdfViewerFragment
import pub.devrel.easypermissions.EasyPermissions
import registration.RegisterViewModel
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import app.user.AuthUser
import app.user.UserViewModel

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Process
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.squareup.picasso.Picasso

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.Locale

class RegisterProfileFragment : BaseFragment() {
    private lateinit var binding: FormScreenBinding
    /**
     * Only fetchUserProperties sets these flags, and nothing here sets them back to false.
     * updateFieldStates uses them to hide the name fields. submitRegistration uses them to send
     * the names or null in their place.
     */
    private var hasFirstName = false
    private var hasLastName = false
    private var userViewModel: UserViewModel? = null
    private var dealerRepository: DealerRepository? = null
    private var dealer: Dealer? = null
    private var userService: UserService? = null
    private var registerViewModel: RegisterViewModel? = null
    private var tosUrl: String? = null
    private var privacyPolicyUrl: String? = null
    /**
     * Built once in onCreate as a fixed file in the app's external DCIM directory. The camera
     * writes the full photo here, scaleAndUploadPicture overwrites it with the scaled version, and
     * the upload and Picasso both read it back.
     */
    private var profileImageFile: File? = null
    private var callback: NonSwipableViewPager.RegisterPageCallback? = null
    /**
     * Stays null until the first AuthUser arrives from the observer in observeUser. The text
     * handlers, isFormValid and submitRegistration dereference it with !!, so they depend on that
     * first delivery.
     */
    private var registerUser: AuthUser? = null
    /**
     * Becomes true only on the main thread, after a photo has been scaled and written.
     * submitRegistration reads it to decide whether to chain the upload after register.
     */
    private var profileImageScaled = false

    /**
     * If CAMERA is already granted, the camera opens at once. If not, this asks EasyPermissions
     * with a rationale and returns without opening the camera.
     */
    public fun requestCameraPermission() {
        val permissions: Array<String> = arrayOf(Manifest.permission.CAMERA)
        val permissionsGranted = EasyPermissions.hasPermissions(requireActivity(), *permissions)
        if (!permissionsGranted) {
            var reason = getString(R.string.profile_picture_camera_permission)
            // The rationale resource has a format placeholder, and the camera permission's display
            // name fills it. The English locale fixes the formatting rules only, not the language
            // of the strings.
            reason = String.format(Locale.ENGLISH, reason, getString(R.string.permission_camera))
            // Request code 1 goes to EasyPermissions, and the result comes back through
            // onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, reason, 1, *permissions)
            return
        }
        launchCamera()
    }

    /**
     * newInstance calls this. The callback supplies the country, access code, sub and security
     * hash for register, and it receives onAccountCreated and onAccountConfirmed.
     */
    fun setPageCallback(callback: NonSwipableViewPager.RegisterPageCallback?) {
        this.callback = callback
    }

    /**
     * Sets the starting state: the details overlay, the details panel and both itsme controls are
     * hidden, so the panel shows only after showDetailsSection. Each text watcher passes only the
     * final text from afterTextChanged to its matching on...Changed handler.
     */
    private fun initViews() {
        binding.detailsOverlay.setVisibility(View.GONE)
        binding.detailsPanel.setVisibility(View.GONE)
        binding.itsmeButton.setVisibility(View.GONE)
        binding.itsmeInfo.setVisibility(View.GONE)

        if ("be" == callback?.getCountry()) {
            // Nothing is done differently here for "be"
        }

        binding.itsmeButton.setOnClickListener { v: View -> this.onItsmeClicked(v) }

        binding.detailsOverlay.setOnClickListener { v: View -> this.onHideDetailsClicked(v) }

        binding.termsButton.setOnClickListener { v: View -> this.onTermsClicked(v) }

        binding.privacyButton.setOnClickListener { v: View -> this.onPrivacyClicked(v) }

        binding.showDetailsButton.setOnClickListener { v: View -> this.onShowDetailsClicked(v) }

        binding.continueButton.setOnClickListener { v: View -> this.onContinueClicked(v) }
        binding.photoButton.setOnClickListener { v: View -> this.onPhotoClicked(v) }
        binding.firstNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                onFirstNameChanged(s.toString())
            }
        })
        binding.lastNameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                onLastNameChanged(s.toString())
            }
        })
        binding.usernameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                onUsernameChanged(s.toString())
            }
        })
        binding.passwordInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                onPasswordChanged(s.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int,
                count: Int,
            ) {
            }
        })
    }

    private fun onItsmeClicked(view: View) {
        // Already disable btn so that double-clicking not possible
        binding.itsmeButton.isEnabled = false
        // The utility mode is set before the auth task is created, and the task gets the host
        // activity.
        ItsmeUtility.setMode(1)
        ItsmeAuthTask(activity)
    }

    private fun onHideDetailsClicked(view: View) {
        hideDetailsSection()
    }

    private fun onTermsClicked(view: View) {
        openTerms()
    }

    private fun onPrivacyClicked(view: View) {
        openPrivacyPolicy()
    }

    private fun onShowDetailsClicked(view: View) {
        showDetailsSection()
    }

    private fun onContinueClicked(view: View) {
        submitRegistration()
    }

    private fun onPhotoClicked(view: View) {
        requestCameraPermission()
    }

    private fun openPrivacyPolicy() {
        // privacyPolicyUrl comes from the dealer's pp_url. If it is null or blank, a generic error
        // dialog appears and no browser opens.
        if (privacyPolicyUrl == null || privacyPolicyUrl == "") {
            BottomDialogs
                .createDialogFromResourceIds(
                    requireActivity(),
                    R.string.errNoConnectionTitle,
                    R.string.errInternalText,
                ).show()
            return
        }
        Browser.openUrl(requireActivity(), privacyPolicyUrl!!)
    }

    private fun openTerms() {
        // With no terms URL the tap is ignored. Otherwise the PDF opens inside SubActivity, and
        // its URL travels under the "pdfUrl" argument key.
        if (tosUrl == null) {
            return
        }
        val fragment: Fragment = PdfViewerFragment()
        val bundle = Bundle()
        bundle.putString("pdfUrl", tosUrl)
        fragment.arguments = bundle
        SubActivity.startFragment(activity, fragment)
    }

    private fun launchCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The camera app writes straight into profileImageFile through a content URI. Its
        // authority is the package name plus ".provider", and FileProvider throws if no provider
        // with that authority is configured.
        val photoUri: Uri =
            FileProvider.getUriForFile(
                requireActivity(),
                App
                    .instance.applicationContext
                    .packageName
                    + ".provider", profileImageFile!!,
            )
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
        // Asks the camera for at most 512 * 1000 = 512000 bytes. The read grant lets the camera
        // app open the URI, and request code 127 is the one onActivityResult checks.
        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, (512 * 1000).toLong())
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivityForResult(intent, 127)
    }

    private fun submitRegistration() {
        // Each early stop in this chain returns a cancelled task, and a cancelled task never
        // reaches the final success listener. So showAccountCreatedDialog runs once per path: when
        // no photo was taken, when the upload fails (from its own failure listener), or when the
        // upload succeeds. The failure listener right below fires only for an exception from
        // register itself, not for an unsuccessful response.
        userService!!
            .register(
                binding.usernameInput.text.toString(),
                binding.passwordInput.text.toString(),
                if (hasFirstName) binding.firstNameInput.text.toString() else null,
                if (hasLastName) binding.lastNameInput.text.toString() else null,
                registerUser!!.plan?.id,
                registerUser!!.dealer,
                callback!!.getAccessCode(),
                callback!!.getSub(),
                callback!!.getSecurityHash(),
            ).addOnFailureListener(requireActivity()) { e ->
                // Callback on failure (but only when an Exception was thrown)
                val activity = activity
                if (activity == null) {
                    // Don't show if no longer in activity
                    return@addOnFailureListener
                }
                BottomDialogs
                    .createDialogFromResourceIds(
                        activity,
                        R.string.errNoConnectionTitle,
                        R.string.errNoConnectionText,
                    ).show()
            }.continueWithTask<UpdateProfilePictureResponse> { task ->
                if (!task.isSuccessful()) {
                    // Registration call failed, so skip the rest
                    return@continueWithTask Tasks.forCanceled<UpdateProfilePictureResponse>()
                }
                // A successful task with a null result ends the chain quietly, with no dialog and
                // no upload.
                val result = task.getResult()
                    ?: return@continueWithTask Tasks.forCanceled<UpdateProfilePictureResponse>()
                // The server answered but refused the registration, so its own message is shown
                // and the chain is cancelled.
                if (!result.isSuccessful()) {
                    // Show some info from the response

                    if (activity != null) {
                        BottomDialogs
                            .createTextDialog(
                                activity!!,
                                getString(R.string.errNoConnectionTitle),
                                result.msg,
                            ).show()
                    }
                    return@continueWithTask Tasks.forCanceled<UpdateProfilePictureResponse>()
                }
                if (!profileImageScaled) {
                    // No profile picture taken, so nothing to upload
                    showAccountCreatedDialog()
                    return@continueWithTask Tasks.forCanceled<UpdateProfilePictureResponse>()
                }

                // Now, let's upload the profile picture.
                uploadProfilePicture()
            }.addOnSuccessListener(requireActivity()) { response ->
                // Done registering
                Log.d("IMAGE", "Received API response.")
                showAccountCreatedDialog()
            }
    }

    /**
     * Wraps the Retrofit callback in a Task through a TaskCompletionSource, using the token hash
     * that userService holds after registering. The listeners go on the same task that is
     * returned, so the continueWithTask in submitRegistration waits for the upload to finish.
     */
    private fun uploadProfilePicture(): Task<UpdateProfilePictureResponse> {
        val tcs = TaskCompletionSource<UpdateProfilePictureResponse>()
        ApiClient.getInstance()
            .uploadProfilePicture(userService!!.getTokenData().hash, profileImageFile, ProfilePictureUploadCallback(tcs))
        return tcs
            .getTask()
            .addOnFailureListener(requireActivity()) { e ->
                Log.e("PROFILE", "Failure")
                e.printStackTrace()
                // On failure the account is still reported as created, because registration itself
                // has already succeeded.
                showAccountCreatedDialog()
            }.addOnSuccessListener(requireActivity()) { response ->
                // On success:
                onProfilePictureUpdated(response)
            }
    }

    private fun onProfilePictureUpdated(response: UpdateProfilePictureResponse?) {
        // In Retrofit a non-2xx response has a null body, which is delivered here as a success
        // with null. Only a non-null, successful response changes the stored user's profile image.
        if (response != null && response.isSuccessful()) {
            // Then update the AuthUser
            val user = userService!!.user
            user.profileImage = response.imageUrl
            userService!!.saveAuthUser(user)
        }
    }

    private fun returnToStart() {
        callback!!.onAccountConfirmed()
    }

    /**
     * Both name inputs are enabled first, so each call starts from the same state before the itsme
     * and property rules are applied.
     */
    private fun updateFieldStates() {
        // By default:
        binding.firstNameInput.setEnabled(true)
        binding.lastNameInput.setEnabled(true)
        // A non-empty itsmeId marks an itsme user. The names are locked, and the password is
        // hidden but still copied into the input, so register still sends it.
        if (registerUser != null &&
            registerUser!!.itsmeId != null && registerUser!!.itsmeId != ""
        ) {
            // Is ItsMe user, so may need to disable some fields
            Logger.info("User is an ItsMe user.")

            // Disable first name and last name
            binding.firstNameInput.setEnabled(false)
            binding.lastNameInput.setEnabled(false)
            binding.passwordInput.setText(registerUser!!.password)
            binding.passwordInput.setVisibility(View.GONE)
            binding.passwordLabel.setVisibility(View.GONE)
        }
        // These checks only hide fields and never show them again. Hiding is driven by the
        // property flags, which start false.
        if (!hasFirstName) {
            binding.firstNameInput.setVisibility(View.GONE)
            binding.firstNameLabel.setVisibility(View.GONE)
        }
        if (!hasLastName) {
            binding.lastNameInput.setVisibility(View.GONE)
            binding.lastNameLabel.setVisibility(View.GONE)
        }
    }

    /**
     * Checks the values copied into registerUser, not the widgets themselves. For example,
     * username "a" with an empty password gives false, so the details button stays disabled.
     */
    private fun isFormValid(): Boolean =
        // The form is only valid if there is at least some data filled in
        registerUser!!.username.length > 0 && registerUser!!.password.length > 0

    /**
     * Each handler stores the text in registerUser before it re-checks validity. The name handlers
     * re-check as well, although names never affect the result.
     */
    protected fun onUsernameChanged(s: CharSequence) {
        registerUser!!.username = s.toString()
        binding.showDetailsButton.setEnabled(isFormValid())
    }

    protected fun onPasswordChanged(s: CharSequence) {
        registerUser!!.password = s.toString()
        binding.showDetailsButton.setEnabled(isFormValid())
    }

    protected fun onFirstNameChanged(s: CharSequence) {
        registerUser!!.firstName = s.toString()
        binding.showDetailsButton.setEnabled(isFormValid())
    }

    protected fun onLastNameChanged(s: CharSequence) {
        registerUser!!.lastName = s.toString()
        binding.showDetailsButton.setEnabled(isFormValid())
    }

    /**
     * Observe the AuthUser object and fill in the form with it.
     */
    private fun observeUser() {
        // The observer is tied to the fragment's lifecycle, and LiveData delivers only while it is
        // at least started. That happens after onCreateView, so binding is already set here. Each
        // setText below fires the text watchers, which write the same values back into
        // registerUser.
        userViewModel!!.getAuthUserLiveData()!!.observe(this) { user: AuthUser? ->
            if (user == null) {
                return@observe
            }
            Logger.info("Got user " + user.id)
            registerUser = user
            binding.firstNameInput.setText(user.firstName)
            binding.lastNameInput.setText(user.lastName)
            binding.usernameInput.setText(user.username)
            binding.passwordInput.setText(user.password)

            // Also load the dealer object
            loadDealer(user.dealer)
            // Fetch the user properties
            fetchUserProperties()
        }
    }

    /**
     * Since the Dealer from the API has tos_url and pp_url, we can use them to display Terms and
     * Privacy Policy, respectively.
     */
    private fun loadDealer(id: Long) {
        // Every new value from the repository goes to onDealerLoaded, so the URLs follow the
        // latest dealer.
        dealerRepository!!
            .getDealer(id)
            .observe(
                this,
                object : Observer<Dealer?> {
                    override fun onChanged(dealer: Dealer?) {
                        onDealerLoaded(dealer)
                    }
                },
            )
    }

    private fun onDealerLoaded(dealer: Dealer?) {
        this.dealer = dealer
        // The terms URL is taken only when tos_url is non-empty; otherwise openTerms does nothing.
        // Without pp_url openPrivacyPolicy shows an error dialog.
        if (dealer != null && dealer.tos_url != null && dealer.tos_url.length > 0) {
            tosUrl = dealer.tos_url
        }
        // Overwritten on every load, so a dealer without pp_url clears any earlier URL.
        privacyPolicyUrl = dealer?.pp_url
    }

    private fun fetchUserProperties() {
        // The request is keyed by the user's dealer id. Both callback paths end in
        // updateFieldStates, so the form is settled whether the request succeeds or fails.
        ApiClient
            .getInstance()
            .getUserProperties(
                registerUser!!.dealer,
                object : Callback<Array<UserPropertiesResponse?>?> {
                    override fun onFailure(
                        call: Call<Array<UserPropertiesResponse?>?>,
                        t: Throwable,
                    ) {
                        // Without the properties no name is asked for or sent.
                        updateFieldStates()
                    }

                    override fun onResponse(
                        call: Call<Array<UserPropertiesResponse?>?>,
                        response: Response<Array<UserPropertiesResponse?>?>,
                    ) {
                        // For a non-2xx response the body is null and neither flag is set. Entries
                        // with any other property name are ignored.
                        val properties = response.body()
                        if (properties != null) {
                            for (i in properties.indices) {
                                if ("first_name" == properties[i]!!.propertyName) {
                                    hasFirstName = true
                                } else if ("last_name" == properties[i]!!.propertyName) {
                                    hasLastName = true
                                }
                            }
                        }
                        updateFieldStates()
                    }
                },
            )
    }

    private fun showDetailsSection() {
        // Need to save the currently entered data first
        userViewModel!!.insertAuthUser(registerUser)

        // Both the overlay and the panel are made visible. Tapping the overlay hides them again
        // through hideDetailsSection.
        binding.detailsOverlay.setVisibility(View.VISIBLE)
        binding.detailsPanel.setVisibility(View.VISIBLE)
    }

    private fun hideDetailsSection() {
        binding.detailsOverlay.setVisibility(View.GONE)
        binding.detailsPanel.setVisibility(View.GONE)
    }

    private fun showProfileImage() {
        // The placeholder is hidden even when there is no file to load.
        binding.profileImagePlaceholder.setVisibility(View.GONE)
        if (profileImageFile != null) {
            // Load the image
            Picasso.get()
                .load(profileImageFile!!)
                .transform(ImageTransformation())
                .into(binding.profileImage)
        }
    }

    private fun showAccountCreatedDialog() {
        // Show dialog and return to the start once it is confirmed.
        callback!!.onAccountCreated()
        // callback.onAccountCreated() runs before the dialog is shown. Confirming the dialog calls
        // onAccountConfirmed through returnToStart.
        val dialog = BottomDialogs.createDialogFromResourceIdsWithCallback(
            requireActivity(),
            R.string.error_dialog_account_create_success_title,
            R.string.error_dialog_account_create_success_text,
            object : DialogHandle.DialogCallback {
                override fun onReady(dialog: DialogHandle) {
                    returnToStart()
                }
            },
        )
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerViewModel = ViewModelProvider(this).get(RegisterViewModel::class.java)
        // Without arguments the index defaults to 1. newInstance always supplies "section_number".
        val index = if (arguments != null) requireArguments().getInt("section_number") else 1
        registerViewModel!!.setIndex(index)

        // Services
        userService = UserService.getInstance(requireActivity().application)

        // View models
        userViewModel = ViewModelProvider(this).get(UserViewModel::class.java)
        dealerRepository = DealerRepository(requireActivity().application)
        // The file name is the same every time, so a new photo replaces the previous one.
        profileImageFile = File(
            App
                .instance
                .getExternalFilesDir(Environment.DIRECTORY_DCIM),
            "stappin_profile.jpg",
        )

        // Registered in onCreate but delivered only after the views exist, as noted in
        // observeUser.
        observeUser()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // initViews needs binding to be set, so it runs only after this inflate.
        binding = FormScreenBinding.inflate(layoutInflater)
        val root = binding.root
        initViews()
        // The subtitle resource is formatted with the terms string as its argument.
        binding.termsText.setText(
            getString(
                R.string.register_subtitle,
                getString(
                    R.string.register_terms,
                ),
            ),
        )
        return root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result for request 127 starts scaling. A cancelled capture leaves the
        // file and profileImageScaled as they were.
        if (requestCode == 127) {
            if (resultCode == Activity.RESULT_OK) {
                // Decoding and re-encoding a full-size photo is slow, so it runs on its own thread
                // instead of the main thread.
                Thread { this.scaleAndUploadPicture() }.start()
            }
        }
    }

    private fun scaleAndUploadPicture() {
        Log.d("IMAGE", "Running scale/upload")
        // Lowers this worker thread's priority so the scaling competes less with the UI thread.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)

        val myBitmap = BitmapFactory.decodeFile(profileImageFile!!.path)
        // rescale is width / 600, so targetW always works out to 600. A 3000 x 2000 photo gives
        // rescale 5.0 and a 600 x 400 result: the height keeps the original aspect ratio.
        val rescale = (myBitmap.width / 600.0f).toDouble()
        val targetW = myBitmap.width / rescale
        // Scaled to the target width
        val scaledBitmap = Bitmap.createScaledBitmap(myBitmap, targetW.toInt(), (myBitmap.height / rescale).toInt(), true)
        try {
            val fileOutputStream = FileOutputStream(profileImageFile)
            // The scaled bitmap is written as PNG into the same file the camera wrote, so the
            // later display and upload both use the 600-wide version. Write errors are logged and
            // not rethrown.
            scaledBitmap.compress(Bitmap.CompressFormat.PNG, 8, fileOutputStream)
            fileOutputStream.close()
        } catch (e: FileNotFoundException) {
            Logger.error("Ja zeg. File not found.")
            e.printStackTrace()
        } catch (e: IOException) {
            Logger.error("JAMAARNEENHE een IOException")
            e.printStackTrace()
        }
        Log.d("IMAGE", "Scaling done.")

        // And display this newly scaled image, on the main thread
        activity?.runOnUiThread {
            showProfileImage()
            profileImageScaled = true
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Permission results are forwarded to EasyPermissions along with this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * A nested class without inner, so it holds no reference to the fragment. Any HTTP response
     * completes the task successfully, with a null body for non-2xx responses. A network or
     * conversion failure completes it with the exception.
     */
    class ProfilePictureUploadCallback(private val tcs: TaskCompletionSource<UpdateProfilePictureResponse>) :
        Callback<UpdateProfilePictureResponse> {
        override fun onResponse(
            call: Call<UpdateProfilePictureResponse>,
            response: Response<UpdateProfilePictureResponse>,
        ) {
            tcs.setResult(response.body())
        }

        override fun onFailure(call: Call<UpdateProfilePictureResponse>, t: Throwable) {
            tcs.setException(t as Exception)
        }
    }

    companion object {
        /**
         * The section number goes into the arguments that onCreate reads, and the callback is set
         * directly on the new instance.
         */
        @JvmStatic
        fun newInstance(
            sectionNumber: Int,
            callback: NonSwipableViewPager.RegisterPageCallback?,
        ): RegisterProfileFragment {
            val fragment = RegisterProfileFragment()
            val args = Bundle()
            args.putInt("section_number", sectionNumber)
            fragment.arguments = args
            fragment.setPageCallback(callback)
            return fragment
        }
    }
}
