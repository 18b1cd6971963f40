/*
 * Splits a raw result into the value itself, data that is null for failures, its extracted error
 * and a failure flag.
 */
package app.webview;

import bridge.ResultSerializer;

import runtime.Failure;
import runtime.ResultUtils;

public final class Result {
    public static final ResultSerializer SERIALIZER = new ResultSerializer(8, 0);
    public final Object data;
    public final Throwable error;
    public final boolean isError;
    public final Object value;

    public Result(Object result) {
        this.value = result;
        boolean isFailure = result instanceof Failure;
        // A failure carries no data, only its error.
        this.data = isFailure ? null : result;
        this.error = ResultUtils.errorOf(result);
        // Set from the same instanceof test as data, so the two never disagree.
        this.isError = isFailure;
    }
}
