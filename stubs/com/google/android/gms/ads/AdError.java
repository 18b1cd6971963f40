package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad error: a code, a message and the error's domain.
 */
public final class AdError {
    private final int code;
    private final String message;
    /**
     * Holds no cause, unlike the SDK's AdError with getCause.
     */
    private final String domain;

    public AdError(final int code, final String message, final String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return domain + " " + code + ": " + message;
    }
}
