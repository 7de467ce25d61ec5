package com.microsoft.identity.common.internal.controllers;

import com.microsoft.identity.common.internal.request.OperationParameters;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract base class for all command subclasses.
 *
 * See {@link Command} for method documentation.
 */
public abstract class BaseAccountCommand<T> implements Command<T> {

    private OperationParameters mParameters;
    private List<BaseController> mControllers;
    private TaskCompletedCallbackWithError mCallback;

    /**
     * Constructs a Command with a single (primary) controller instance.
     *
     * @param parameters        The operation parameters.
     * @param primaryController The primaryController to use.
     * @param callback          Completion callback.
     */
    public BaseAccountCommand(final OperationParameters parameters,
                              final BaseController primaryController,
                              final TaskCompletedCallbackWithError callback) {
        mParameters = parameters;
        mControllers = new ArrayList<>();
        mCallback = callback;
        // The list is a new mutable ArrayList holding the primary controller at index 0.
        mControllers.add(primaryController);
    }

    /**
     * Constructs a Command with a list of controller instances.
     *
     * @param parameters  The operation parameters.
     * @param controllers Controllers list to use.
     * @param callback    Completion callback.
     */
    public BaseAccountCommand(final OperationParameters parameters,
                              final List<BaseController> controllers,
                              final TaskCompletedCallbackWithError callback) {
        mParameters = parameters;
        // Keeps the caller's list itself, not a copy, so later changes the caller makes to it are
        // seen by this command.
        mControllers = controllers;
        mCallback = callback;
    }

    public OperationParameters getParameters() {
        return mParameters;
    }

    /**
     * Neither this nor the other setters check for null; each replaces the value given to the
     * constructor.
     */
    public void setParameters(OperationParameters parameters) {
        mParameters = parameters;
    }

    /**
     * Returns the internal list; changes made through it alter the controllers this command holds.
     */
    public List<BaseController> getControllers() {
        return mControllers;
    }

    public void setControllers(List<BaseController> controllers) {
        mControllers = controllers;
    }

    public TaskCompletedCallbackWithError getCallback() {
        return mCallback;
    }

    public void setCallback(final TaskCompletedCallbackWithError callback) {
        mCallback = callback;
    }

    @Override
    public abstract T execute() throws Exception;
}
