/*
 * Defers a call to resolver.d behind a Kotlin one-argument function, passing it the captured
 * ViewTreeObserver and pre-draw listener. invoke ignores its argument, so it fits any Function1
 * callback, and it returns Unit.INSTANCE.
 */
package app.drawlistener;

import android.view.ViewTreeObserver;

import coil.size.ViewSizeResolver;
import coil.size.ViewSizeResolver$size$3$preDrawListener$1;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PreDrawListenerRemover implements Function1 {
	public final ViewSizeResolver resolver;
	public final ViewTreeObserver observer;
	public final ViewSizeResolver$size$3$preDrawListener$1 listener;

	public PreDrawListenerRemover(ViewSizeResolver resolver, ViewTreeObserver observer,
	                              ViewSizeResolver$size$3$preDrawListener$1 listener) {
		this.resolver = resolver;
		this.observer = observer;
		this.listener = listener;
	}

	@Override
	public final Object invoke(Object obj) {
		ViewTreeObserver viewTreeObserver = this.observer;
		ViewTreeObserver.OnPreDrawListener preDrawListener = this.listener;
		// The listener field is passed as a plain ViewTreeObserver.OnPreDrawListener, the type the
		// local variable holds it as.
		resolver.d(viewTreeObserver, preDrawListener);
		return Unit.INSTANCE;
	}
}
