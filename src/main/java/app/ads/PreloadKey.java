package app.ads;

import app.proto.AdType;

/**
 * Used as a HashMap key in AdCache, so equals and hashCode must compare the same three fields.
 * This constructor always sets BANNER.
 */
public final class PreloadKey {

    /**
     * The ad type of the request.
     */
    public final AdType adType;

    /**
     * The variant of the ad.
     */
    public final Integer position;

    public final String label;

    /**
     * Position and label are optional and may be null.
     */
    public PreloadKey(Integer position, String label) {
        this.adType = AdType.BANNER;
        this.position = position;
        this.label = label;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        PreloadKey otherKey = (PreloadKey) o;
        if (adType != otherKey.adType) {
            return false;
        }

        // Variant is an optional parameter, thus, it can be null.
        if (position != null ? !position.equals(otherKey.position) : otherKey.position != null) {
            return false;
        }

        // Label is an optional parameter, it can be null.
        return label != null ? label.equals(otherKey.label) : otherKey.label == null;
    }

    @Override
    public final int hashCode() {
        // Null fields hash to 0, which matches equals treating two nulls as equal.
        int result = adType != null ? adType.hashCode() : 0;
        result = 31 * result + (position != null ? position.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }
}
