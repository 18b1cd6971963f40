/*
 * Holds one mutable token string and gives the holder value semantics, so equality, hash code and
 * text all come from the token alone.
 */
package firebase.datacollection;

import com.google.android.gms.common.internal.Objects;

/**
 * A wrapper for a token.
 */
public final class TokenHolder {
  /** The wrapped token. */
  public String token;

@Override
  public final boolean equals(Object o) {
    if (!(o instanceof TokenHolder)) {
      return false;
    }

    TokenHolder that = (TokenHolder) o;

    // Objects.equal treats two null tokens as equal, so two holders whose token is unset compare
    // equal.
    return Objects.equal(token, that.token);
  }

@Override
  public final int hashCode() {
    return Objects.hashCode(token);
  }

@Override
  public final String toString() {
    return Objects.toStringHelper(this).add("token", token).toString();
  }
}
