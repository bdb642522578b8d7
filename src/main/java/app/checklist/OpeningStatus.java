/*
 * Two opening states, each holding an integer code: OPEN 0 and CLOSE 1.
 */
package app.checklist;

public enum OpeningStatus {
    OPEN(0),
    CLOSE(1);

    private final int code;

    OpeningStatus(final int code) {
        this.code = code;
    }
}
