/*
 * Maps each PoolConcurrencyPolicy ordinal to a case number used by switch statements.
 */
package http.client;

import org.apache.hc.core5.pool.PoolConcurrencyPolicy;

/**
 * Ordinal-to-case lookup for switches over {@link PoolConcurrencyPolicy}.
 */
public abstract class PoolConcurrencyPolicyMapping {

    /**
     * The array is sized to the constants present at run time. LAX maps to 1, STRICT maps to 2,
     * and any other ordinal stays 0.
     */
    public static final int[] $SwitchMap$org$apache$hc$core5$pool$PoolConcurrencyPolicy = new int[PoolConcurrencyPolicy.values().length];

    static {
        // NoSuchFieldError is swallowed so class setup still succeeds if a constant is absent at
        // run time; the slot for that constant stays 0.
        try {
            $SwitchMap$org$apache$hc$core5$pool$PoolConcurrencyPolicy[PoolConcurrencyPolicy.LAX.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$org$apache$hc$core5$pool$PoolConcurrencyPolicy[PoolConcurrencyPolicy.STRICT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
