/*
 * Shows a referrer code in a confirm-style layout and lets the user share it as plain text through
 * the system send intent. The code arrives in the argument bundle built by newInstance, is read in
 * onCreate and shown in onViewCreated. The view binding exists only between onCreateView and
 * onDestroyView.
 */
package app.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.main.MainCallbacks
import app.ui.binding.ConfirmDialogBinding
import nl.sollerex.stapp.`in`.R

class ReferrerFragment : Fragment() {
	private var referrerCode: String? = null
	private var callbacks: MainCallbacks? = null
	private var binding: ConfirmDialogBinding? = null

	/**
	 * Non-null accessor for binding; it is valid only after onCreateView and before onDestroyView,
	 * otherwise the !! throws.
	 */
	private val viewBinding: ConfirmDialogBinding
		get() = binding!!

	/**
	 * The body string is formatted with the btnstart string first and the referrer code second; a
	 * null code still goes in as the second format argument.
	 */
	private fun shareReferrer() {
		val sendIntent = Intent(Intent.ACTION_SEND)
		sendIntent.type = "text/plain"
		sendIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.dialog_referrer_share))
		sendIntent.putExtra(
			Intent.EXTRA_TEXT,
			getString(R.string.dialog_referrer_body, getString(R.string.btnstart), referrerCode)
		)
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.dialog_referrer_title))
		startActivity(sendIntent)
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		// callbacks stays null when the host activity does not implement MainCallbacks.
		if (context is MainCallbacks) {
			callbacks = context
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Arguments are absent when the fragment is not built through newInstance, and
		// referrerCode then stays null.
		arguments?.let {
			referrerCode = it.getString(ARG_REFERRER_CODE)
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		binding = ConfirmDialogBinding.inflate(inflater, container, false)
		return viewBinding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		viewBinding.actionButton.setOnClickListener {
			shareReferrer()
			// The back stack is popped right after the share activity starts, without waiting for
			// its result, so this screen closes once the user has shared.
			fragmentManager?.popBackStack()
		}

		viewBinding.subtitleText.setText(referrerCode)

	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Dropping the binding releases the destroyed view tree; viewBinding must not be read
		// after this until onCreateView runs again.
		binding = null
	}

	companion object {
		private const val ARG_REFERRER_CODE = "referrerCode"

		@JvmStatic
		fun newInstance(referrerCode: String): ReferrerFragment {
			val fragment = ReferrerFragment()
			val args = Bundle()
			args.putString(ARG_REFERRER_CODE, referrerCode)
			fragment.arguments = args
			return fragment
		}
	}
}
