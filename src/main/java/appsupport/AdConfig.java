package appsupport;

/**
 * Type of ColorizeImages.adConfig, a field that nothing reads or writes.
 */
public final class AdConfig {
}
