/*
 * Wraps Firebase Storage and Realtime Database reads for firmware as RxJava Observables. The
 * Firebase app is initialised in the constructor, so both methods can use the default instances.
 * Each Observable starts its request on subscription and ends after the first asynchronous
 * callback. Subscribers therefore get at most one value, followed by completion or an error.
 */
package com.zentetor.provider

import android.content.Context

import com.zentetor.service.FirebaseFirmwareService
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import com.google.firebase.FirebaseApp
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.storage.FirebaseStorage

import io.reactivex.Observable

import javax.inject.Inject
import javax.inject.Named

class FirebaseFirmwareProvider @Inject constructor(@Named("AppContext") context: Context) :
    FirebaseFirmwareService {

    init {
        FirebaseApp.initializeApp(context)
    }

    override fun getFirmwareDownloadUrl(file: String): Observable<Optional<String>> {
        return Observable.create<Optional<String>> { emitter ->
            try {
                val storageRef = FirebaseStorage.getInstance().reference
                    .child("firmware")
                    .child(file)

                storageRef.downloadUrl.addOnCompleteListener { task ->
                    when {
                        task.isSuccessful -> emitter.onNext(task.result.toString().toOptional())
                        else -> emitter.onNext(None)
                    }

                    emitter.onComplete()
                }
            } catch (ex: Exception) {
                emitter.onError(ex)
                emitter.onComplete()
            }
        }
    }

    /**
     * Reads the node once. The listener removes itself after its first data or cancel callback, so
     * later changes to the node are not delivered.
     */
    override fun getFirmwareDatabase(databaseName: String): Observable<List<Map<String, Any>>> {
        return Observable.create<List<Map<String, Any>>> { emitter ->
            val firmwareDatabaseRef = FirebaseDatabase.getInstance().getReference(databaseName)
    
            firmwareDatabaseRef.addValueEventListener(object : ValueEventListener {
                override fun onCancelled(databaseError: DatabaseError) {
                    emitter.onError(RuntimeException(databaseError.message))
                    emitter.onComplete()
                    firmwareDatabaseRef.removeEventListener(this)
                }
    
                @Suppress("UNCHECKED_CAST")
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // A missing or null node completes without emitting, so subscribers see an
                    // empty stream rather than an empty list. The cast is unchecked, so the stored
                    // value is taken to be a list of maps.
                    if (dataSnapshot.exists() && dataSnapshot.value != null) {
                        emitter.onNext(dataSnapshot.value as List<Map<String, Any>>)
                    }
                    emitter.onComplete()
                    firmwareDatabaseRef.removeEventListener(this)
                }
            })
        }
    }
}
