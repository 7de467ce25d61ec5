/*
 * Stand-in for one remote property of the simulated camera in the native core (see NativeCore):
 * its value, and the subscribers that are told of each change on the core's thread.
 */
package atlasnative;

import com.zentetor.thermalsdk.ErrorCode;
import com.zentetor.thermalsdk.live.remote.OnCompletion;
import com.zentetor.thermalsdk.live.remote.OnReceived;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

final class RemoteValue<T> {

    static final ErrorCode OK = new ErrorCode(0, 0L);

    private volatile T value;
    private final List<OnReceived<T>> subscribers = new CopyOnWriteArrayList<>();

    RemoteValue(T value) {
        this.value = value;
    }

    T get() {
        return value;
    }

    void get(OnReceived<T> onReceived) {
        T current = value;
        CoreThread.post(() -> onReceived.onReceived(current));
    }

    ErrorCode set(T newValue) {
        value = newValue;
        for (OnReceived<T> subscriber : subscribers) {
            CoreThread.post(() -> subscriber.onReceived(newValue));
        }
        return OK;
    }

    void set(T newValue, OnCompletion onCompletion) {
        set(newValue);
        CoreThread.post(onCompletion::onCompletion);
    }

    ErrorCode subscribe(OnReceived<T> onReceived) {
        subscribers.add(onReceived);
        get(onReceived);
        return OK;
    }

    void unsubscribe() {
        subscribers.clear();
    }
}
