/*
 * Routes an RxJava apply call to a Kotlin function object fixed at construction, casting both the
 * function and its result to the types that the branch for kind expects. The adapter has two
 * immutable fields and no other state. Each apply picks a branch by kind and invokes fn once with
 * the incoming value. If kind does not match the actual class of fn or the type of its result, a
 * ClassCastException is thrown during apply, not at construction.
 */
package app.rx

/**
 * Adapts a Kotlin function object to an RxJava [io.reactivex.functions.Function];
 * [kind] tells which concrete function [fn] is and which result type it yields.
 */
class RxFunctionAdapter(val kind: Int, val fn: (Any) -> Any?) : io.reactivex.functions.Function<Any, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: Any): Any? {
        // The local holds the same reference as fn, and each branch casts it to the concrete class
        // that its kind names.
        val f = fn
        return when (kind) {
            // Kind 0 requires a Unit result, so a function that returns anything else fails here.
            // Kind 1 passes the result through without a cast, so null or any type is accepted.
            0 -> (f as app.rx.RxLambdaSwitch).invoke(t) as Unit
            1 -> (f as app.rx.RxLambdaSwitch).invoke(t)
            // Kinds 2 and 22 to 29 expect an ObservableSource, 17 a Publisher, 21 a SingleSource
            // and the rest a CompletableSource. One function class can serve several kinds with
            // different expected results, for example AuthStepFunction under 2 and 5.
            2 -> (f as app.firmware2.AuthStepFunction).invoke(t) as io.reactivex.ObservableSource<*>
            3 -> (f as app.rx.RxLambdaSwitch).invoke(t) as io.reactivex.CompletableSource
            4 -> (f as app.firmware2.LoginCallbackFunction).invoke(t) as io.reactivex.CompletableSource
            5 -> (f as app.firmware2.AuthStepFunction).invoke(t) as io.reactivex.CompletableSource
            6 -> (f as app.dispatch.SwitchCallback).invoke(t) as io.reactivex.CompletableSource
            7 -> (f as app.firmware2.StoragePermissionHandler).invoke(t) as io.reactivex.CompletableSource
            8 -> (f as app.firmware2.PermissionFlowHandler).invoke(t) as io.reactivex.CompletableSource
            9 -> (f as androidx.room.x_2).invoke(t) as io.reactivex.CompletableSource
            10 -> (f as app.firmware2.PermissionFlowHandler).invoke(t) as io.reactivex.CompletableSource
            11 -> (f as app.firmware2.PermissionFlowHandler).invoke(t) as io.reactivex.CompletableSource
            12 -> (f as androidx.room.x_2).invoke(t) as io.reactivex.CompletableSource
            13 -> (f as app.firmware2.PermissionFlowHandler).invoke(t) as io.reactivex.CompletableSource
            14 -> (f as app.firmware2.PermissionFlowHandler).invoke(t) as io.reactivex.CompletableSource
            15 -> (f as app.firmware2.VideoRecordingStarter).invoke(t) as io.reactivex.CompletableSource
            16 -> (f as app.dispatch.SwitchCallback).invoke(t) as io.reactivex.CompletableSource
            17 -> (f as app.flowable.PublisherMapper).invoke(t) as org.reactivestreams.Publisher<*>
            // CompletionMapper appears under both 18 and 21, and its result must be a
            // CompletableSource for 18 but a SingleSource for 21.
            18 -> (f as app.completion.CompletionMapper).invoke(t) as io.reactivex.CompletableSource
            19 -> (f as app.ui.callbacks.SettingsPermissionHandler).invoke(t) as io.reactivex.CompletableSource
            20 -> (f as app.ui.callbacks.SettingsPermissionHandler).invoke(t) as io.reactivex.CompletableSource
            21 -> (f as app.completion.CompletionMapper).invoke(t) as io.reactivex.SingleSource<*>
            22 -> (f as app.observable.CallbackInvoker).invoke(t) as io.reactivex.ObservableSource<*>
            23 -> (f as app.auth2.B2CStepFunction).invoke(t) as io.reactivex.ObservableSource<*>
            24 -> (f as app.auth2.B2CStepFunction).invoke(t) as io.reactivex.ObservableSource<*>
            25 -> (f as app.auth2.B2CStepFunction).invoke(t) as io.reactivex.ObservableSource<*>
            26 -> (f as app.auth2.B2CStepFunction).invoke(t) as io.reactivex.ObservableSource<*>
            27 -> (f as app.auth2.LogoutChainFunction).invoke(t) as io.reactivex.ObservableSource<*>
            // This branch and the else below cast the same way, so every kind outside 0 to 27, for
            // example 28, 29 or -1, ends in a B2CStepFunction call.
            28 -> (f as app.auth2.B2CStepFunction).invoke(t) as io.reactivex.ObservableSource<*>
            else -> (f as app.auth2.B2CStepFunction).invoke(t) as io.reactivex.ObservableSource<*>
        }
    }
}
