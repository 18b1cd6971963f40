/*
 * Stores an integer type on a FlagHolder; the constructors differ in the flag passed up and in how
 * the type is filtered.
 */
package app.ads;

public final class TypedBase extends FlagHolder {
  public int type;

  public TypedBase(int type) {
    super(false);
    this.type = type;
  }

  public TypedBase(int type, int fallback) {
    // Types other than 1 and 2 become 0, e.g. 5 becomes 0.
    this(((type == 1) ? 1 : ((type == 2) ? 2 : 0)));
  }

  public TypedBase(int type, Object objectHolder) {
    super(true);
    this.type = type;
  }
}
