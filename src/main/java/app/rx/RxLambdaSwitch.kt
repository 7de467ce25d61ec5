/*
 * Bundles many one-argument functions in a single class, and the kind fixed at construction
 * chooses which body invoke runs. Each body first casts its argument to the type that its branch
 * expects, so a wrong argument type throws ClassCastException. The results fall into a few groups:
 * Unit, the content of a Some, a String built from text, a Completable, or a Boolean test on a
 * character. Any kind outside 0 to 28 reaches the last branch, which returns null.
 */
package app.rx

/**
 * Small function objects grouped in one class; [kind] selects which one [invoke] runs.
 */
class RxLambdaSwitch(val kind: Int) : (Any) -> Any? {
    /**
     * The cast runs even where the value is then ignored, so kinds 0, 3 and 4 accept only None and
     * throw when given a Some.
     */
    override fun invoke(p1: Any): Any? = when (kind) {
        0 -> { val it = p1 as com.gojuno.koptional.None; Unit }
        // Kinds 1, 2 and 5 return the wrapped value, and a None argument throws instead of
        // yielding null.
        1 -> { val it = p1 as com.gojuno.koptional.Some<*>; it.value }
        2 -> { val it = p1 as com.gojuno.koptional.Some<*>; it.value }
        3 -> { val it = p1 as com.gojuno.koptional.None; Unit }
        4 -> { val it = p1 as com.gojuno.koptional.None; Unit }
        5 -> { val it = p1 as com.gojuno.koptional.Some<*>; it.value }
        6 -> { val event = p1 as com.zentetor.uilib.component.fui.compose.domain.event.CameraDeviceDetailsUiEvent; Unit }
        7 -> { val event = p1 as com.zentetor.uilib.component.fui.compose.domain.event.CameraRemoteHardwareControlUiEvent; Unit }
        // Kind 8 returns its String unchanged, while 9 to 11 convert any CharSequence, for example
        // a StringBuilder holding "ab" becomes the String "ab".
        8 -> { val line = p1 as String; line }
        9 -> { val text = p1 as CharSequence; text.toString() }
        10 -> { val text = p1 as CharSequence; text.toString() }
        11 -> { val text = p1 as CharSequence; text.toString() }
        // Kind 12 completes at once whether the Optional is Some or None.
        12 -> { val it = p1 as com.gojuno.koptional.Optional<*>; io.reactivex.Completable.complete() }
        13 -> { val it = p1 as Throwable; Unit }
        14 -> { val it = p1 as Throwable; Unit }
        15 -> { val l = (p1 as Long); Unit }
        16 -> { val l = (p1 as Long); Unit }
        17 -> { val it = p1 as com.gojuno.koptional.Optional<*>; Unit }
        18 -> { val error = p1 as Throwable; Unit }
        // Kinds 19 to 22 replace any incoming error with a fixed one, dropping the original
        // Throwable, and 19 and 20 map to the same location error.
        19 -> { val it = p1 as Throwable; io.reactivex.internal.operators.completable.CompletableError(com.zentetor.supportlib.service.ErrorHandlingService.NoLocationPermission) }
        20 -> { val it = p1 as Throwable
            io.reactivex.internal.operators.completable.CompletableError(com.zentetor.supportlib.service.ErrorHandlingService.NoLocationPermission) }
        21 -> { val it = p1 as Throwable
            io.reactivex.internal.operators.completable.CompletableError(com.zentetor.supportlib.service.ErrorHandlingService.NoPermissionForVideoRecording) }
        22 -> { val error = p1 as Throwable
            io.reactivex.internal.operators.completable.CompletableError(com.zentetor.supportlib.service.ErrorHandlingService.NoLocalStoragePermission) }
        // Kinds 23 to 28 test one character, for example 25 is true for 't' and 'T', and 28 is
        // true for '5' but false for 'a'.
        23 -> { val it = p1 as Char; it == '-' }
        24 -> { val c = p1 as Char; c == '-' }
        25 -> { val c = p1 as Char; c == 'T' || c == 't' }
        26 -> { val c = p1 as Char; c == ':' }
        27 -> { val c = p1 as Char; c == ':' }
        // The else below needs a SupportSQLiteDatabase argument and returns null for any kind not
        // listed, for example 29.
        28 -> { val c = p1 as Char; c in '0'..'9' }
        else -> { val it = p1 as androidx.sqlite.db.SupportSQLiteDatabase; null }
    }
}
