/*
 * Bridges a task to a thread blocked on a CountDownLatch: on completion the listener stores a
 * successful result in the shared AtomicReference and counts down in every case.
 */
package app.location;

import android.location.Location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class LocationTaskListener implements OnCompleteListener {

	public final AtomicReference reference;
	public final CountDownLatch latch;
	public final int type;

	public LocationTaskListener(final AtomicReference reference, final CountDownLatch countDownLatch, final int type) {
		this.type = type;
		this.reference = reference;
		latch = countDownLatch;
	}

	@Override
	public final void onComplete(final Task task) {
		// Type 0 expects a LocationAvailability result; any other type expects a Location.
		switch (type) {
			case 0:
				if (task.isSuccessful()) {
					reference.set((LocationAvailability) task.getResult());
				}
				// Counting down on failure too keeps the waiting thread from blocking forever;
				// that thread then finds the reference unchanged.
				latch.countDown();
				break;
			default:
				if (task.isSuccessful()) {
					reference.set((Location) task.getResult());
				}
				latch.countDown();
		}
	}

}
