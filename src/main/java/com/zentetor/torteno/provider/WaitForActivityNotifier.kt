/*
 * Bridges activity availability into an RxJava Single: the activity passed in becomes the Single's
 * success value. Calls after the Single has terminated are ignored by the emitter.
 */
package com.zentetor.torteno.provider

import androidx.appcompat.app.AppCompatActivity
import com.zentetor.torteno.service.ActivityContextService
import io.reactivex.SingleEmitter

class WaitForActivityNotifier(private val emitter: SingleEmitter<AppCompatActivity>) : ActivityContextService.ActivityNotifier {
    override fun onActivityAvailable(activity: AppCompatActivity) {
        emitter.onSuccess(activity)
    }
}
