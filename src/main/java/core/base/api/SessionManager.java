package core.base.api;

/**
 * Tracks the app's usage sessions; the injector hands out the SessionTracker.
 */
public interface SessionManager {
}
