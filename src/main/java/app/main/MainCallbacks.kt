package app.main

/**
 * What the home screen does for the parts it shows.
 */
interface MainCallbacks {
    /**
     * Shows the share screen of the user's referral code.
     */
    fun showReferrer(referrerCode: String?)

    /**
     * A part has done its job (e.g. the password is changed) and can close.
     */
    fun onActionCompleted()
}
