package app.ui

import androidx.fragment.app.Fragment
import app.main.MainCallbacks

/**
 * The app's base screen fragment.
 */
abstract class BaseFragment : Fragment() {

    /**
     * The host screen, which must implement MainCallbacks.
     */
    val mainCallbacks: MainCallbacks
        get() = requireActivity() as MainCallbacks
}
