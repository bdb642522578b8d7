/*
 * Turns amount text into a float by stripping everything but digits and number marks, then
 * choosing the decimal mark.
 */
package util;

/**
 * Reads an amount as the user types it or as the screens write it: "€ 1.234,50", "25", "12,5",
 * or a float's text such as "25.0".
 */
public final class AmountParser {
    private AmountParser() {
    }

    /**
     * With a comma, dots group thousands and the comma is the decimal mark; without one, a dot is
     * the decimal mark. Text that holds no number gives 0.
     */
    public static float parse(String text) {
        // Keeps only digits, commas, dots, "E" and "-", so "€ 1.234,50" becomes "1.234,50". Null
        // text becomes the empty string.
        String s = text == null ? "" : text.replaceAll("[^0-9,.E-]", "");
        if (s.indexOf(',') >= 0) {
            // With a comma present, "1.234,50" becomes "1234.50" and parses to 1234.5. Text
            // without a comma, such as "25.0", goes straight to parseFloat.
            s = s.replace(".", "").replace(',', '.');
        }
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            // Covers null, empty and malformed text alike, such as a leftover "--".
            return 0f;
        }
    }
}
