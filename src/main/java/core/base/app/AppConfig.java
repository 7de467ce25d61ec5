package core.base.app;

/**
 * App-wide build switches.
 */
public final class AppConfig {

    /**
     * Debug features, among them the SDK's simulated camera; off in the shipped app.
     */
    public static boolean debugEnabled = false;

    private AppConfig() {
    }
}
