/*
 * Pairs a token hash with its expiration value as a long; both fields are public and mutable.
 */
package nl.sollerex.stapp.in.api.model;

public class TokenData {
    public String hash;
    public long expirationDate;

    public TokenData() {
    }

    public TokenData(String hash, long expirationDate) {
        this.hash = hash;
        this.expirationDate = expirationDate;
    }
}
