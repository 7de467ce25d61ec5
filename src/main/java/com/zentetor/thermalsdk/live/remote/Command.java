package com.zentetor.thermalsdk.live.remote;

/**
 * A command that can be executed on a remote control
 *
 */
public abstract class Command<Ret> {

    /**
     * The result goes to onReceived or onError, while executeSync returns it instead.
     */
    public abstract void execute(OnReceived<Ret> onReceived, OnRemoteError onError);

    public abstract Ret executeSync();

    public abstract boolean isAvailable();

}
