package app.ui

import androidx.fragment.app.Fragment

/**
 * The app's base screen fragment.
 */
abstract class BaseFragment : Fragment()
