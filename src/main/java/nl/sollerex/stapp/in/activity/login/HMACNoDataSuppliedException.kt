/*
 * Thrown by HMACLoginActivity when the launching intent carries no URI.
 */
package nl.sollerex.stapp.`in`.activity.login

class HMACNoDataSuppliedException(message: String): Exception(message) {
}
