/*
 * Result codes 0 to 4; the constructor does not store its number.
 */
package nl.belnoro.vecoresdk;

public enum ResultCode
{
    UNKNOWN(0), SUCCESS(1), INVALID_RESERVATION(2), INVALID_AUTH(3), INVALID_KEY(4);

    ResultCode(int code) {}
}
