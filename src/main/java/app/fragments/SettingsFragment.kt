/*
 * Builds the settings screen from an XML preference resource and ties each keyed preference to an
 * action. The actions are logout, opening onboarding, composing a support email, passing the
 * referrer code to the host, and a dial dialog for the user's dealer. UserService is fetched in
 * onCreate and the host callbacks are set in onAttach. The click handlers read both and expect
 * them to be set before a click arrives.
 */
package app.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.dialog.BottomDialogs
import app.dialog.DialogHandle
import java.util.Locale
import nl.sollerex.stapp.`in`.R
import nl.sollerex.stapp.`in`.activity.onboarding.OnboardingActivity
import nl.sollerex.stapp.`in`.data.service.UserService
import app.main.MainCallbacks

class SettingsFragment : PreferenceFragmentCompat() {
	/**
	 * Set in onCreate; every action below dereferences it with !!.
	 */
	private var userService: UserService? = null
	private var callbacks: MainCallbacks? = null

	/**
	 * Summary for the appinfo preference, made by filling the format string with a fixed version
	 * name and number in the default locale.
	 */
	private val appInfo: String
		get() = String.format(
			Locale.getDefault(),
			getString(R.string.Settings_AppInfo_Body),
			"6.6-release-sampleco", 1285
		)

	private fun onLogoutClick() {
		val activity: FragmentActivity? = activity

		// With a hosting activity, logout finishes it; when the fragment is detached, the
		// service's restart path is used instead.
		if (activity != null) {
			userService!!.logoutAndFinish(activity)
		} else {
			userService!!.logoutAndRestart()
		}
	}

	private fun openOnboarding() {
		val intent = Intent(activity, OnboardingActivity::class.java)
		startActivity(intent)

	}

	private fun sendSupportEmail() {
		val authUser = userService!!.getUser()

		val intent =
			Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "info@sampleco.example", null))
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_unsubscribe_mail, getString(R.string.btnstart)))
		// The text fills the format string with the btnstart string, then the user's first name,
		// last name and username, in that order.
		intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.email_unsubscribe_mail,getString(R.string.btnstart),
			authUser.firstName,authUser.lastName,authUser.username))
		startActivity(intent)
	}

	private fun shareReferrerCode() {
		// Does nothing when the host does not implement MainCallbacks; otherwise the host receives
		// the current user's referrer code.
		if (callbacks != null) {
			val authUser = userService!!.getUser()
			val referrerCode = authUser.referrerCode

			callbacks!!.showReferrer(referrerCode)
		}
	}

	/**
	 * The alert shows the dealer's number; its callback only opens the dialer prefilled through a
	 * tel URI, so the user still places the call.
	 */
	private fun showContactProviderDialog() {
		val dealer = userService!!.getUserDealer()
		val phonenumber = dealer.phone_number
		// requireFragmentManager throws when the fragment is not attached to a manager.
		val fragmentManager: FragmentManager = requireFragmentManager()

		BottomDialogs.showAlert(
			fragmentManager,
			getString(R.string.Settings_ContactProvider_Title),
			getString(R.string.Settings_ContactProvider),
			getString(R.string.dialog_call_provider_body, phonenumber),
			getString(R.string.call_button),
			object : DialogHandle.DialogCallback {
				override fun onReady(dialog: DialogHandle) {
					val intent = Intent(Intent.ACTION_DIAL).apply {
						data = Uri.fromParts("tel", phonenumber, null)
					}
					startActivity(intent)
				}
			})
			.show()
	}

	override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
		setPreferencesFromResource(R.xml.settings, rootKey)

		// Every lookup uses !!, so each key must exist in R.xml.settings or creating the screen
		// throws.
		val appinfo = findPreference<Preference>("appinfo")!!

		appinfo.summary = appInfo

		val logoutPref = findPreference<Preference>("logout")!!

		logoutPref.setOnPreferenceClickListener {
			onLogoutClick()
			// Returning true marks the click as handled.
			true
		}

		val onboarding: Preference = findPreference<Preference>("onboarding")!!

		onboarding.setOnPreferenceClickListener {
			openOnboarding()
			true
		}

		val unsubscribePreference: Preference = findPreference<Preference>("unsubscribe")!!

		unsubscribePreference.setOnPreferenceClickListener {
			sendSupportEmail()
			true
		}

		val referrerPreference: Preference = findPreference<Preference>("referrer")!!

		referrerPreference.setOnPreferenceClickListener {
			shareReferrerCode()
			true
		}

		val callProviderPreference: Preference = findPreference<Preference>("contactus")!!

		callProviderPreference.setOnPreferenceClickListener {
			showContactProviderDialog()
			true
		}
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		if (context is MainCallbacks) {
			callbacks = context
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// requireActivity throws when the fragment is not attached; the service is fetched for the
		// application.
		userService = UserService.getInstance(requireActivity().application)
	}
}
