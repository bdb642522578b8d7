package app.invoke;

import pending.CallResult;

/**
 * Always returns null and ignores the given CallResult.
 */
final class NullResultConverter implements ResultConversion.Converter {
    @Override
    public final Object convert(CallResult result) {
        return null;
    }
}
