/*
 * Implements many small callback interfaces in one class, and each instance carries an int tag a
 * fixed at construction. Only accept, then, k, l and p switch on the tag, and every other method
 * acts the same for all instances. The six shared instances b to g hold tags 11 to 16: in accept
 * only d and e leave the default branch, and in then only b and c take their own cases.
 */
package com.bumptech.glide;

import android.content.res.AssetFileDescriptor;
import android.graphics.RectF;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.os.RemoteException;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.q_2;
import androidx.databinding.r_2;
import androidx.databinding.w_2;

import media.DataSourceInitializer;

import com.airbnb.lottie.value.Keyframe;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.base.zam;
import com.google.android.gms.internal.common.zzd;
import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.internal.location.zzdz;
import com.google.android.gms.internal.maps.zzg;
import com.google.android.gms.internal.stats.zze;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.crypto.tink.aead.internal.InsecureNonceChaCha20Poly1305;
import com.google.crypto.tink.hybrid.internal.HpkeUtil;
import com.google.firebase.database.core.UserWriteRecord;
import com.google.firebase.database.core.utilities.Predicate;

import io.reactivex.internal.operators.observable.g3_2;
import io.reactivex.internal.operators.observable.l3_2;
import io.reactivex.internal.operators.observable.q3_2;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.hc.core5.http.ExceptionListener;
import org.apache.hc.core5.http.HttpConnection;

public class c_2 implements zam, androidx.databinding.c_2, zzd, DataSourceInitializer, com.airbnb.lottie.animation.keyframe.a_2, Continuation, Predicate, RemoteCall, zzg, ExceptionListener, Lifecycle, RequestManagerTreeNode, zze, hpke.AeadAlgorithm, transition.FadeEvaluator, transition.FitEvaluator, viewtransition.ViewFadeEvaluator, viewtransition.ViewFitEvaluator, g3_2 {
    public static final c_2 b = new c_2(11);
    public static final c_2 c = new c_2(12);
    public static final c_2 d = new c_2(13);
    public static final c_2 e = new c_2(14);
    public static final c_2 f = new c_2(15);
    public static final c_2 g = new c_2(16);
    public final int a;

    @Override
    public void onError(Exception exc) {
    }

    @Override
    public void onError(HttpConnection httpConnection, Exception exc) {
    }

    public c_2(int i) {
        this.a = i;
    }

    /**
     * With b, c, g, r and isEmpty this forms an empty keyframe source: a and b throw, c never
     * reports a change, and the range runs from 0 to 1.
     */
    @Override
    public boolean a(float f) {
        throw new IllegalStateException("not implemented");
    }

    /**
     * Tag 13 passes zzq a LastLocationRequest with the builder's defaults, tag 14 calls zzB and
     * any other tag calls zzz, each with the TaskCompletionSource from obj2; wrong argument types
     * fail with ClassCastException.
     */
    @Override
    public void accept(Object obj, Object obj2) throws RemoteException {
        switch (this.a) {
            case 13: {
                TaskCompletionSource source = (TaskCompletionSource) obj2;
                ((zzdz) obj).zzq(new LastLocationRequest.Builder().build(), source);
                break;
            }
            case 14: {
                TaskCompletionSource source = (TaskCompletionSource) obj2;
                ((zzdz) obj).zzB(source);
                break;
            }
            default: {
                TaskCompletionSource source = (TaskCompletionSource) obj2;
                ((zzdz) obj).zzz(source);
                break;
            }
        }
    }

    /**
     * Starts the listener at once and keeps no reference, so removeListener has nothing to undo
     * and getDescendants has no children to report.
     */
    @Override
    public void addListener(LifecycleListener lifecycleListener) {
        lifecycleListener.onStart();
    }

    @Override
    public Keyframe b() {
        throw new IllegalStateException("not implemented");
    }

    @Override
    public boolean c(float f) {
        return false;
    }

    @Override
    public l3_2 call() {
        return new q3_2(16);
    }

    /**
     * True when height shrinks, as with startHeight 100 and endHeight 60; equal heights give
     * false. i applies the same test.
     */
    @Override
    public boolean d(transition.FitResult result) {
        return result.startHeight > result.endHeight;
    }

    @Override
    public int e() {
        return 32;
    }

    @Override
    public boolean evaluate(Object obj) {
        return ((UserWriteRecord) obj).isVisible();
    }

    /**
     * Lowers the bottom value by the absolute height gap times f: heights 100 and 60 with f 0.5
     * subtract 20, whichever height is larger. s does the same.
     */
    @Override
    public void f(RectF rectF, float f, transition.FitResult result) {
        rectF.bottom -= Math.abs(result.endHeight - result.startHeight) * f;
    }

    @Override
    public float g() {
        return 0.0f;
    }

    @Override
    public Set getDescendants() {
        return Collections.EMPTY_SET;
    }

    @Override
    public byte[] h() {
        return HpkeUtil.CHACHA20_POLY1305_AEAD_ID;
    }

    @Override
    public boolean i(transition.FitResult result) {
        return result.startHeight > result.endHeight;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    /**
     * Interpolates a size between f4 and f6 from f, f2 and f3, then divides it by each end to get
     * scales that also scale f5 and f7: size 50 with f4 100, f6 200, f5 80 and f7 120 gives
     * FitResult(0.5, 0.25, 50, 40, 50, 30). A zero f4 or f6 yields an infinite or NaN scale, not
     * an exception. q does the same with TransitionMath.
     */
    @Override
    public transition.FitResult j(float f, float f2, float f3, float f4, float f5, float f6, float f7) {
        float f8 = viewtransition.ViewTransitionMath.interpolateFloat(f4, f6, f2, f3, f, true);
        float f9 = f8 / f4;
        float f10 = f8 / f6;
        return new transition.FitResult(f9, f10, f8, f5 * f9, f8, f7 * f10);
    }

    /**
     * Tag 23 holds the start alpha at 255 and interpolates only the end alpha from 0 to 255,
     * flagged true; other tags crossfade, with start alpha going from 255 to 0 and end alpha from
     * 0 to 255 over the same inputs, flagged false. l mirrors this with ViewTransitionMath and tag
     * 26, and none of the six shared instances has either tag.
     */
    @Override
    public transition.FadeResult k(float f, float f2, float f3) {
        switch (this.a) {
            case 23:
                int alpha = transition.TransitionMath.interpolateInt(f2, 0, 255, f3, f);
                return new transition.FadeResult(255, alpha, true);
            default:
                int startAlpha = transition.TransitionMath.interpolateInt(f2, 255, 0, f3, f);
                int endAlpha = transition.TransitionMath.interpolateInt(f2, 0, 255, f3, f);
                return new transition.FadeResult(startAlpha, endAlpha, false);
        }
    }

    @Override
    public transition.FadeResult l(float f, float f2, float f3) {
        switch (this.a) {
            case 26:
                int alpha = viewtransition.ViewTransitionMath.interpolateInt(f2, 0, 255, f3, f);
                return new transition.FadeResult(255, alpha, true);
            default:
                int startAlpha = viewtransition.ViewTransitionMath.interpolateInt(f2, 255, 0, f3, f);
                int endAlpha = viewtransition.ViewTransitionMath.interpolateInt(f2, 0, 255, f3, f);
                return new transition.FadeResult(startAlpha, endAlpha, false);
        }
    }

    /**
     * Passes the descriptor with its start offset and length, so only the asset's slice of the
     * underlying file is read, not the file from its start; t does the same for a
     * MediaMetadataRetriever.
     */
    @Override
    public void m(MediaExtractor mediaExtractor, Object obj) throws IOException {
        AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) obj;
        mediaExtractor.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
    }

    /**
     * Any key length other than 32 bytes throws before a cipher is built; otherwise a new cipher
     * is made per call and decrypts with the caller's nonce and associated data. o applies the
     * same check and encrypts, and nothing here generates nonces.
     */
    @Override
    public byte[] n(byte[] key, byte[] nonce, byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        if (key.length != 32) {
            throw new InvalidAlgorithmParameterException("Unexpected key length: 32");
        }
        return new InsecureNonceChaCha20Poly1305(key).decrypt(nonce, ciphertext, associatedData);
    }

    @Override
    public byte[] o(byte[] key, byte[] nonce, byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        if (key.length != 32) {
            throw new InvalidAlgorithmParameterException("Unexpected key length: 32");
        }
        return new InsecureNonceChaCha20Poly1305(key).encrypt(nonce, plaintext, associatedData);
    }

    /**
     * Tag 2 builds an r_2 and any other tag a q_2 from the same binding, int and queue, and
     * returns that object's field a rather than the object.
     */
    @Override
    public w_2 p(ViewDataBinding viewDataBinding, int i, ReferenceQueue referenceQueue) {
        switch (this.a) {
            case 2:
                return new r_2(viewDataBinding, i, referenceQueue).a;
            default:
                return new q_2(viewDataBinding, i, referenceQueue).a;
        }
    }

    @Override
    public transition.FitResult q(float f, float f2, float f3, float f4, float f5, float f6, float f7) {
        float size = transition.TransitionMath.interpolateFloat(f4, f6, f2, f3, f, true);
        float f8 = size / f4;
        float f9 = size / f6;
        return new transition.FitResult(f8, f9, size, f5 * f8, size, f7 * f9);
    }

    @Override
    public float r() {
        return 1.0f;
    }

    @Override
    public void removeListener(LifecycleListener lifecycleListener) {
    }

    @Override
    public void s(RectF rectF, float f, transition.FitResult result) {
        rectF.bottom -= Math.abs(result.endHeight - result.startHeight) * f;
    }

    @Override
    public void t(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) obj;
        mediaMetadataRetriever.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
    }

    /**
     * Tag 8 returns null when the task's Boolean result is true and throws ApiException with
     * status code 13 when it is false; getResult itself throws if the task failed. Tags 11 and 12
     * and any other tag return null.
     */
    @Override
    public Object then(Task task) throws ApiException {
        switch (this.a) {
            case 8:
                if (((Boolean) task.getResult()).booleanValue()) {
                    return null;
                }
                throw new ApiException(new Status(13, "listener already unregistered"));
            case 11: {
                Api.ClientKey clientKey = zzbi.k;
                return null;
            }
            case 12: {
                Api.ClientKey clientKey = zzbi.k;
                return null;
            }
            default:
                return null;
        }
    }

    public float u(float f, float f2) {
        return 1.0f;
    }

    /**
     * The pool size is one whatever i is, and the given factory makes the thread.
     */
    @Override
    public ExecutorService zaa(ThreadFactory threadFactory, int i) {
        return zac(1, threadFactory, 1);
    }

    /**
     * Always four threads from the default factory, whatever the arguments.
     */
    @Override
    public ExecutorService zab(int i, int i2) {
        return zac(4, Executors.defaultThreadFactory(), 2);
    }

    /**
     * Core and maximum sizes both equal i over an unbounded queue, so extra tasks wait rather than
     * add threads. Core timeout lets idle threads end after 60 seconds, and the unconfigurable
     * wrapper stops callers from casting back to resize the pool.
     */
    @Override
    public ExecutorService zac(int i, ThreadFactory threadFactory, int i2) {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(i, i, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }
}
