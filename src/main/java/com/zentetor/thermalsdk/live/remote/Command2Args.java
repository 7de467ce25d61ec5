package com.zentetor.thermalsdk.live.remote;

/**
 * A command that can be executed on a remote control
 *
 */
public abstract class Command2Args<Ret, Arg1, Arg2> {

  public Command2Args() {
    }

    /**
     * Callbacks come first, then arg1 and arg2 in that order.
     */
    public abstract void execute(OnReceived<Ret> onReceived, OnRemoteError onError, Arg1 arg1, Arg2 arg2);

    public abstract Ret executeSync(Arg1 arg1, Arg2 arg2);

    public abstract boolean isAvailable();

}
