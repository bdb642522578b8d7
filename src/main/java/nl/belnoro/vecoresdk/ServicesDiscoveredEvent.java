package nl.belnoro.vecoresdk;

/**
 * Posted when service discovery succeeds. It carries no data.
 */
public class ServicesDiscoveredEvent {
}
