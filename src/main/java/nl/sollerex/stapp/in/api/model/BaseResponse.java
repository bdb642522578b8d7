package nl.sollerex.stapp.in.api.model;

/**
 * Status fields every reply carries; succes is held as text, not a boolean.
 */
public class BaseResponse {
	public String succes;
	public String msg;
	public String msg_key;
	public int success;

	/**
	 * The server sets success to 1 when it accepted the request.
	 */
	public boolean isSuccessful() {
		return success == 1;
	}
}
