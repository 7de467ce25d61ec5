/*
 * Immutable holder that groups a package name with the debuggable and releaseOnly flags, all set
 * once in the constructor.
 */
package app.gms;

public final class SignatureCheckParams {
    public final boolean debuggable;
    public final String packageName;
    public final boolean releaseOnly;

    public SignatureCheckParams(String packageName, boolean debuggable, boolean releaseOnly) {
        this.packageName = packageName;
        this.debuggable = debuggable;
        this.releaseOnly = releaseOnly;
    }
}
