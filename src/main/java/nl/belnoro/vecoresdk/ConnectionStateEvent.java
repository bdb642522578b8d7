/*
 * Holds the new connection state, one of the VecoreSDK.State constants.
 */
package nl.belnoro.vecoresdk;

public class ConnectionStateEvent {
    public int state;

    public ConnectionStateEvent(int state) {
        this.state = state;
    }
}
