/*
 * Turns one realtime-database read into Rx events: a present value is emitted as a list of maps,
 * then the stream completes and the listener detaches itself.
 */
package com.zentetor.onelib.provider

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener

import io.reactivex.ObservableEmitter

class FirmwareDatabaseListener(
    private val emitter: ObservableEmitter<List<Map<String, Any>>>,
    private val reference: DatabaseReference
) : ValueEventListener {

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val maybeFirmwareList = dataSnapshot.exists()
        val firmwareList = dataSnapshot.value
        // A missing node yields a stream that completes without an item, so subscribers get no
        // value instead of an error.
        if (
            maybeFirmwareList &&
            firmwareList != null
        ) emitter.onNext(firmwareList as List<Map<String, Any>>)
        emitter.onComplete()

        reference.removeEventListener(this)
    }

    override fun onCancelled(databaseError: DatabaseError) {
        val exception = RuntimeException(databaseError.message)
        emitter.onError(exception)
        emitter.onComplete()
        reference.removeEventListener(this)
    }
}
