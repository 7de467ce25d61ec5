package core.base.api;

/**
 * The stored debug settings, among them whether the SDK simulates a camera; the injector hands out
 * the SettingsPreferences.
 */
public interface SimulationSettings {
}
