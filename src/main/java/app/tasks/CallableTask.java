/*
 * Runs one of seventeen small jobs as a Callable: the int given to the constructor picks the job,
 * and the two object fields are its operands, cast inside call() to the types that job needs.
 * Codes 0 and 10 trade an attestation for an App Check token, 11 fetches a Play Integrity
 * challenge, 1 to 6 load Lottie compositions synchronously, 8 builds the complete node for a
 * Firebase database query, and 9 generates a PIV key pair. Code 7 runs another Callable between
 * two calls that hand the current thread a supplied name and then its old one. Codes 12 to 15 pass
 * their operands on to other components, and any other code settles a WorkManager worker's
 * resolution. Operand types are checked only when call() runs, so a wrong pairing shows up then as
 * a ClassCastException.
 */
package app.tasks;

import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.WorkerWrapper$Resolution$Failed;
import androidx.work.impl.WorkerWrapper$Resolution$Finished;
import androidx.work.impl.WorkerWrapper$Resolution$ResetWorkerStatus;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Strings;
import com.google.common.util.concurrent.Callables;
import com.google.common.util.concurrent.e_2;
import com.google.firebase.FirebaseException;
import com.google.firebase.appcheck.debug.internal.DebugAppCheckProvider;
import com.google.firebase.appcheck.debug.internal.ExchangeDebugTokenRequest;
import com.google.firebase.appcheck.internal.NetworkClient;
import com.google.firebase.appcheck.playintegrity.internal.PlayIntegrityAppCheckProvider;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.SyncPoint;
import com.google.firebase.database.core.SyncTree;
import com.google.firebase.database.core.utilities.ImmutableTree;
import com.google.firebase.database.core.view.CacheNode;
import com.google.firebase.database.core.view.QuerySpec;
import com.google.firebase.database.snapshot.ChildKey;
import com.google.firebase.database.snapshot.EmptyNode;
import com.google.firebase.database.snapshot.IndexedNode;
import com.google.firebase.database.snapshot.Node;
import com.google.firebase.remoteconfig.CustomSignals;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.yubico.yubikit.core.util.Result;
import com.yubico.yubikit.piv.PivSession;
import com.yubico.yubikit.piv.jca.PivAlgorithmParameterSpec;
import com.yubico.yubikit.piv.jca.PivPrivateKey;

import app.crypto.IntegrityTokenRequest;
import app.crypto.PlayIntegrityChallenge;

import io.opentelemetry.context.Context;

import java.io.InputStream;
import java.security.KeyPair;
import java.security.PublicKey;
import java.util.concurrent.Callable;

import kotlin.NoWhenBranchMatchedException;

import work.WorkResolution;

import okio.Source;

import org.json.JSONObject;

public final class CallableTask implements Callable {
    public final Object call;
    public final Object coroutineCall;
    /**
     * Job selector read by call(): 0 to 15 pick the numbered cases, and every other value,
     * negatives included, takes the WorkManager branch.
     */
    public final int flags;

    /**
     * Stores the operands unchecked; the casts in call() are their only type check.
     */
    public CallableTask(int flags, Object target, Object coroutineCall) {
        this.flags = flags;
        this.call = target;
        this.coroutineCall = coroutineCall;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.flags) {
            case 0:
                {
                    DebugAppCheckProvider provider = (DebugAppCheckProvider) this.call;
                    ExchangeDebugTokenRequest request = (ExchangeDebugTokenRequest) this.coroutineCall;
                    // The request is serialized to JSON and sent as UTF-8 bytes, with 2 in the
                    // argument position where case 10 passes 3; the network client's result is
                    // returned as it comes.
                    return provider.a.exchangeAttestationForAppCheckToken(request.toJsonString().getBytes("UTF-8"), 2,
                            provider.d);
                }
            case 1:
                {
                    LottieAnimationView view = (LottieAnimationView) this.call;
                    String assetName = (String) this.coroutineCall;
                    // view.n chooses between the one-argument loader and the three-argument one
                    // with a null last argument; in Lottie that argument is the cache key, so the
                    // null form loads without using the composition cache.
                    return view.n ? LottieCompositionFactory.fromAssetSync(view.getContext(), assetName)
                            : LottieCompositionFactory.fromAssetSync(view.getContext(), assetName, null);
                }
            case 2:
                // Cases 2 to 6 parse a JSON animation from whatever source type the first operand
                // is, pass the second operand as the Lottie cache key, and block the calling
                // thread until parsing ends.
                return LottieCompositionFactory.fromJsonSourceSync((Source) this.call, (String) this.coroutineCall);
            case 3:
                return LottieCompositionFactory.fromJsonStringSync((String) this.call, (String) this.coroutineCall);
            case 4:
                return LottieCompositionFactory.fromJsonReaderSync((JsonReader) this.call, (String) this.coroutineCall);
            case 5:
                return LottieCompositionFactory.fromJsonInputStreamSync((InputStream) this.call,
                        (String) this.coroutineCall);
            case 6:
                return LottieCompositionFactory.fromJsonSync((JSONObject) this.call, (String) this.coroutineCall);
            case 7:
                {
                    e_2 nameSupplier = (e_2) this.call;
                    Callable callable = (Callable) this.coroutineCall;
                    Thread thread = Thread.currentThread();
                    String oldName = thread.getName();
                    // The supplier's name goes to the helper first; the saved old name is handed
                    // back in finally only when that first call returned true, so this also runs
                    // when the wrapped callable throws.
                    boolean restoreName = Callables.b(thread, (String) nameSupplier.get());
                    try {
                        return callable.call();
                    } finally {
                        if (restoreName) {
                            Callables.b(thread, oldName);
                        }
                    }
                }
            case 8:
                {
                    SyncTree syncTree = (SyncTree) this.call;
                    QuerySpec query = (QuerySpec) this.coroutineCall;
                    Path path = query.getPath();
                    ImmutableTree tree = syncTree.a;
                    Node serverCache = null;
                    Path relativePath = path;
                    boolean foundCompleteView = false;
                    // Walk from the root towards the query path, keeping the first complete server cache found.
                    while (!tree.isEmpty()) {
                        SyncPoint value = (SyncPoint) tree.getValue();
                        if (value != null) {
                            if (serverCache == null) {
                                // Each level is asked relative to itself, dropping one segment per
                                // step: for query path /a/b the root is asked with a/b, node a
                                // with b, and node a/b with the empty path.
                                serverCache = value.getCompleteServerCache(relativePath);
                            }
                            foundCompleteView = foundCompleteView || value.hasCompleteView();
                        }
                        tree = tree.getChild(relativePath.isEmpty() ? ChildKey.fromString("") : relativePath.getFront());
                        relativePath = relativePath.popFront();
                    }
                    // The point is looked up at the exact query path; a missing one is created and
                    // the tree reassigned, since set returns a new tree instead of changing this
                    // one.
                    SyncPoint point = (SyncPoint) syncTree.a.get(path);
                    if (point == null) {
                        point = new SyncPoint(syncTree.g);
                        syncTree.a = syncTree.a.set(path, point);
                    } else if (serverCache == null) {
                        serverCache = point.getCompleteServerCache(Path.getEmptyPath());
                    }
                    // Without a server cache the view starts from an empty node and the flag is
                    // false, so the cache is not treated as complete; either way the node is
                    // indexed by the query's own index.
                    CacheNode cacheNode = new CacheNode(IndexedNode.from(
                            serverCache != null ? serverCache : EmptyNode.Empty(), query.getIndex()),
                            serverCache != null, false);
                    // The view combines that cache node with syncTree.b's child writes for the
                    // path, and only its complete node is returned.
                    return point.getView(query, syncTree.b.childWrites(path), cacheNode).getCompleteNode();
                }
            case 9:
                {
                    com.yubico.yubikit.piv.jca.a_2 generator = (com.yubico.yubikit.piv.jca.a_2) this.call;
                    Result result = (Result) this.coroutineCall;
                    // The Result's value must be a PivSession; the key is generated on it from
                    // fields of generator.c, and the private-key handle is built from the returned
                    // public key plus fields of that same spec, so both halves of the KeyPair come
                    // from one generation.
                    PivSession session = (PivSession) result.getValue();
                    PivAlgorithmParameterSpec spec = generator.c;
                    PublicKey publicKey = session.generateKey(spec.a, spec.b, spec.c, spec.d);
                    PivAlgorithmParameterSpec keySpec = generator.c;
                    PivPrivateKey privateKey = PivPrivateKey.a(publicKey, keySpec.a, keySpec.c, keySpec.d, keySpec.e);
                    return new KeyPair(publicKey, privateKey);
                }
            case 10:
                {
                    PlayIntegrityAppCheckProvider provider = (PlayIntegrityAppCheckProvider) this.call;
                    IntegrityTokenRequest request = (IntegrityTokenRequest) this.coroutineCall;
                    NetworkClient client = provider.c;
                    JSONObject object = new JSONObject();
                    object.put("playIntegrityToken", request.token);
                    return client.exchangeAttestationForAppCheckToken(object.toString().getBytes("UTF-8"), 3,
                            provider.f);
                }
            case 11:
                {
                    PlayIntegrityAppCheckProvider provider = (PlayIntegrityAppCheckProvider) this.call;
                    NetworkClient client = provider.c;
                    // The challenge request body is an empty JSON object, {}.
                    String response = client.generatePlayIntegrityChallenge(
                            new JSONObject().toString().getBytes("UTF-8"), provider.f);
                    JSONObject object = new JSONObject(response);
                    // optString gives an empty string for a missing key and emptyToNull turns that
                    // into null, so a missing or empty challenge or ttl both end in the
                    // FirebaseException.
                    String challenge = Strings.emptyToNull(object.optString("challenge"));
                    String ttl = Strings.emptyToNull(object.optString("ttl"));
                    if (challenge == null || ttl == null) {
                        throw new FirebaseException("Unexpected server response.");
                    }
                    PlayIntegrityChallenge result = new PlayIntegrityChallenge();
                    Preconditions.checkNotNull(challenge);
                    Preconditions.checkNotNull(ttl);
                    result.challenge = challenge;
                    return result;
                }
            case 12:
                return Context.h((Context) this.call, (Callable) this.coroutineCall);
            case 13:
                {
                    // Cases 13 and 14 run only for their effect on config.i and return null.
                    FirebaseRemoteConfig config = (FirebaseRemoteConfig) this.call;
                    CustomSignals signals = (CustomSignals) this.coroutineCall;
                    config.i.setCustomSignals(signals.a);
                    return null;
                }
            case 14:
                {
                    FirebaseRemoteConfig config = (FirebaseRemoteConfig) this.call;
                    FirebaseRemoteConfigSettings settings = (FirebaseRemoteConfigSettings) this.coroutineCall;
                    config.i.setConfigSettings(settings);
                    return null;
                }
            case 15:
                {
                    ConfigCacheClient cacheClient = (ConfigCacheClient) this.call;
                    ConfigContainer container = (ConfigContainer) this.coroutineCall;
                    return cacheClient.b.write(container);
                }
            default:
                {
                    // Reached for every flags value outside 0 to 15, so here the first operand
                    // must be a WorkResolution and the second a WorkerWrapper.
                    WorkResolution resolution = (WorkResolution) this.call;
                    WorkerWrapper wrapper = (WorkerWrapper) this.coroutineCall;
                    boolean result;
                    // Finished returns what onWorkFinished reports, Failed marks the worker failed
                    // with its result and returns false, ResetWorkerStatus returns
                    // resetWorkerStatus's answer for the reason, and any other subtype throws
                    // NoWhenBranchMatchedException.
                    if (resolution instanceof WorkerWrapper$Resolution$Finished) {
                        result = WorkerWrapper._access$onWorkFinished(wrapper,
                                ((WorkerWrapper$Resolution$Finished) resolution).getResult());
                    } else if (resolution instanceof WorkerWrapper$Resolution$Failed) {
                        wrapper.setFailed(((WorkerWrapper$Resolution$Failed) resolution).getResult());
                        result = false;
                    } else {
                        if (!(resolution instanceof WorkerWrapper$Resolution$ResetWorkerStatus)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        result = WorkerWrapper._access$resetWorkerStatus(wrapper,
                                ((WorkerWrapper$Resolution$ResetWorkerStatus) resolution).getReason());
                    }
                    return result;
                }
        }
    }
}
