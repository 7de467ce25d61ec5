/*
 * Groups several unrelated one-method callbacks in one class. Only evaluate reads kind: 7 negates
 * a Boolean, 8 checks that a map's default-params TrackedQuery exists and is complete, and any
 * other kind accepts TrackedQuery objects that are not active. The other methods compare type
 * constructors, load a class by name, view a SparseArrayCompat as an indexed collection, or test
 * values, whatever kind holds.
 */
package app.util;

import androidx.collection.SparseArrayCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.FocusStrategy$CollectionAdapter;

import com.google.android.gms.internal.ads_identifier.zzh;
import com.google.android.gms.stats.zzd;
import com.google.firebase.database.core.persistence.TrackedQuery;
import com.google.firebase.database.core.utilities.Predicate;
import com.google.firebase.database.core.view.QueryParams;

import io.reactivex.functions.BiPredicate;
import io.reactivex.internal.functions.ObjectHelper;

import java.util.Map;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.checker.TypeCheckingProcedureCallbacks;

import app.finalizer.FinalizerLoader;

public final class TrackedQueryFilter implements zzd, TypeCheckingProcedureCallbacks, FinalizerLoader, Predicate, zzh, io.reactivex.functions.Predicate, BiPredicate, FocusStrategy$CollectionAdapter {
	public final int kind;

	public TrackedQueryFilter(int kind) {
		this.kind = kind;
	}

	/**
	 * Always throws. The index i picks the method and parameter named in the message: 3 gives
	 * parameter 'a' of assertEqualTypeConstructors, 4 gives 'b', and a value outside 1 to 11 falls
	 * back to 'a' of assertEqualTypes.
	 */
	public static void throwIllegalArgument(int i) {
		String str = (i == 3 || i == 4) ? "assertEqualTypeConstructors" : (i == 5 || i == 6 || i == 7) ? "assertSubtype" : (i == 8 || i == 9) ? "capture" : (i == 10 || i == 11) ? "noCorrespondingSupertype" : "assertEqualTypes";
		Object[] objArr = new Object[3];
		objArr[0] = (i == 1 || i == 4) ? "b" : (i == 2 || i == 7) ? "typeCheckingProcedure" : (i == 5 || i == 10) ? "subtype" : (i == 6 || i == 11) ? "supertype" : i == 8 ? "type" : i == 9 ? "typeProjection" : "a";
		objArr[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl";
		objArr[2] = str;
		throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", objArr));
	}

	@Override
	public boolean assertEqualTypeConstructors(TypeConstructor typeConstructor, TypeConstructor typeConstructor2) {
		if (typeConstructor == null) {
			throwIllegalArgument(3);
			// Never reached, since throwIllegalArgument always throws; it lets the branch end
			// without a return.
			throw null;
		} else if (typeConstructor2 != null) {
			return typeConstructor.equals(typeConstructor2);
		} else {
			throwIllegalArgument(4);
			throw null;
		}
	}

	@Override
	public Class loadFinalizer() {
		try {
			// A missing class surfaces as an AssertionError rather than a checked exception.
			return Class.forName("com.google.common.base.internal.Finalizer");
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public boolean evaluate(Object obj) {
		if (this.kind == 7) {
			return !((Boolean) obj);
		}
		if (this.kind == 8) {
			TrackedQuery trackedQuery = (TrackedQuery) ((Map) obj).get(QueryParams.DEFAULT_PARAMS);
			return trackedQuery != null && trackedQuery.complete;
		}
		return !((TrackedQuery) obj).active;
	}

	@Override
	public Object get(Object obj, int i) {
		SparseArrayCompat sparseArrayCompat = (SparseArrayCompat) obj;
		// Here i is a position in the array, not a key, so get and size together walk every entry
		// by index from 0 to size minus 1.
		return (AccessibilityNodeInfoCompat) sparseArrayCompat.valueAt(i);
	}

	@Override
	public int size(Object obj) {
		SparseArrayCompat sparseArrayCompat = (SparseArrayCompat) obj;
		return sparseArrayCompat.size();
	}

	@Override
	public boolean test(Object obj) {
		return false;
	}

	@Override
	public boolean test(Object obj, Object obj2) {
		return ObjectHelper.equals(obj, obj2);
	}
}
