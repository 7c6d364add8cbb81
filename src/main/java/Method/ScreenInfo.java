package Method;

/**
 * The screen's size as the player keeps it; the player only declares a field of this type.
 */
public class ScreenInfo {
}
