package app.invoke;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.PendingResultUtil;

/**
 * Always returns null and ignores the given Result.
 */
final class NullResultConverter implements PendingResultUtil.ResultConverter<Result, Object> {
    @Override
    public final Object convert(Result result) {
        return null;
    }
}
