package nl.belnoro.vecoresdk;

public class SdkPlaceholder {
}
