package events;

/**
 * Posted when both sides of the driver's licence have been accepted by the server.
 */
public class LicenseUploadedEvent {
}
