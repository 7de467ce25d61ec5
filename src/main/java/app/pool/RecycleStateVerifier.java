/*
 * Holds a recycled flag: throwIfRecycled throws IllegalStateException after setRecycled(true),
 * until setRecycled(false).
 */
package app.pool;

import com.bumptech.glide.util.pool.StateVerifier;

public final class RecycleStateVerifier extends StateVerifier {
	/**
	 * Volatile, so a write on one thread is seen by checks on another.
	 */
	public volatile boolean recycled;

	@Override
	public final void setRecycled(boolean isRecycled) {
		recycled = isRecycled;
	}

	@Override
	public final void throwIfRecycled() {
		if (recycled) {
			throw new IllegalStateException("Already released");
		}
	}
}
