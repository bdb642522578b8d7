package nl.belnoro.vecoresdk;

/**
 * This interface should be implemented by the consuming class should it want to receive a more granular debug instruction
 * Constants are defined in this file as shown below
 * @see VecoreSDKDebugHandler#D
 * @see VecoreSDKDebugHandler#I
 * @see VecoreSDKDebugHandler#E
 */
public interface VecoreSDKDebugHandler {
    /**
     * Debug level
     */
    public static final int D = 0;

    /**
     * Info level
     */
    public static final int I = 1;

    /***
     * Error level
     */
    public static final int E = 2;

    /**
     * Logging callback
     * @param debugLevel either {@link VecoreSDKDebugHandler#D} or {@link VecoreSDKDebugHandler#I}, or {@link VecoreSDKDebugHandler#E}
     * @param msg The message to log
     */
    void SDKLog(int debugLevel, String msg);
}
