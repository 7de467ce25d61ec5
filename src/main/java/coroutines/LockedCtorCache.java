/*
 * Memoises one throwable-to-throwable function per exception class in a WeakHashMap guarded by a
 * read-write lock. Hits return under the read lock. A miss drops this thread's read holds, takes
 * the write lock, rechecks, builds the function with createConstructor and stores it, then
 * restores the read holds.
 */
package coroutines;

import java.util.WeakHashMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.internal.CtorCache;
import kotlinx.coroutines.internal.ExceptionsConstructorKt;

public final class LockedCtorCache extends CtorCache {
    public static final LockedCtorCache INSTANCE = new LockedCtorCache();
    public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    /**
     * Keys are weak, so an entry can disappear once its class is otherwise unreachable.
     */
    public static final WeakHashMap<Class<? extends Throwable>, Function1<Throwable, Throwable>> cache = new WeakHashMap<>();

    @Override // kotlinx.coroutines.internal.CtorCache
    public final Function1<Throwable, Throwable> get(Class<? extends Throwable> clazz) {
        ReentrantReadWriteLock.ReadLock sharedLock = lock.readLock();
        sharedLock.lock();
        try {
            Function1<Throwable, Throwable> cached = cache.get(clazz);
            if (cached != null) {
                return cached;
            }
            ReentrantReadWriteLock rwLock = lock;
            ReentrantReadWriteLock.ReadLock readLock = rwLock.readLock();
            int i = 0;
            // Release every read hold of this thread so the write lock can be taken
            int heldReads = rwLock.getWriteHoldCount() == 0 ? rwLock.getReadHoldCount() : 0;
            for (int released = 0; released < heldReads; released++) {
                readLock.unlock();
            }
            // A read hold cannot be upgraded, so taking the write lock while still reading would
            // block this thread forever.
            ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock();
            writeLock.lock();
            try {
                // Another thread may have stored the entry while this one held no lock.
                Function1<Throwable, Throwable> existing = cache.get(clazz);
                if (existing != null) {
                    return existing;
                }
                Function1<Throwable, Throwable> created = ExceptionsConstructorKt._access$createConstructor(clazz);
                cache.put(clazz, created);
                return created;
            } finally {
                // Retaking the read holds before releasing the write lock is an allowed downgrade
                // and keeps sharedLock held for the outer finally to unlock.
                while (i < heldReads) {
                    readLock.lock();
                    i++;
                }
                writeLock.unlock();
            }
        } finally {
            sharedLock.unlock();
        }
    }
}
