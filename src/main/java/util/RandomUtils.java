/*
 * Builds random strings from letters and digits using one shared SecureRandom.
 */
package util;

import java.security.SecureRandom;

/**
 * Random strings for values such as a registration's state.
 */
public final class RandomUtils {

    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String NUMBERS = "0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomUtils() {
    }

    /**
     * A string of the given length drawn from letters, digits or both.
     */
    public static String randomString(int length, boolean letters, boolean numbers) {
        // At least one of letters and numbers must be true when length is above 0; otherwise chars
        // is empty and nextInt throws.
        String chars = (letters ? LETTERS : "") + (numbers ? NUMBERS : "");
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn independently and evenly from 52 letters, 10 digits or all
            // 62. A length of 0 gives an empty string.
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
