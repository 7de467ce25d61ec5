package core.base.api;

/**
 * Binds the drawer's profile settings to a screen; the injector hands out the ActivityBinder.
 */
public interface ProfileBinder {
}
