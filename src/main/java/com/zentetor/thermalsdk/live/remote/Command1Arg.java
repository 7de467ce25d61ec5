package com.zentetor.thermalsdk.live.remote;

/**
 * A command that can be executed on a remote control
 *
 */
public abstract class Command1Arg<Ret, Arg1> {

    public Command1Arg() {
    }

    /**
     * Callbacks come first here, with arg1 last, and executeSync takes only arg1.
     */
    public abstract void execute(OnReceived<Ret> onReceived, OnRemoteError onError, Arg1 arg1);

    public abstract Ret executeSync(Arg1 arg1);

    public abstract boolean isAvailable();

}
