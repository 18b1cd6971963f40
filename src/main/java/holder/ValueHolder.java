package holder;

/**
 * Packages an object.
 */
public final class ValueHolder {
  /**
   * Stays null until assigned.
   */
  public Z1.a value;
}
