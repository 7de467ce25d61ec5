package app.lib.core.settings;

/**
 * The time-lapse capture's settings as the options panel edits them: start delay (seconds),
 * interval between frames (milliseconds), playback length (seconds), and whether the elapsed
 * time is stamped on the frames.
 */
public class TimelapseSettings {
    public int delay;
    public long intervalMillis = 1000;
    public int playback = 1;
    public boolean timeEnabled;
    /** Whether the user set timeEnabled (rather than it being the default). */
    public boolean timeChosen;

    public void update(boolean timeEnabled, boolean chosen) {
        this.timeEnabled = timeEnabled;
        this.timeChosen = chosen;
    }
}
