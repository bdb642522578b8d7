/*
 * Thrown by HMACLoginActivity when any required query parameter is missing or blank.
 */
package nl.sollerex.stapp.`in`.activity.login

class HMACNotEnoughParametersException(message: String) : Exception(message) {
}
