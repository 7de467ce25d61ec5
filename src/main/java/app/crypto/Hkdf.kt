/*
 * Derives keys with HKDF over a MAC engine named by algorithm, and reuses that same string in
 * three other roles: an emoji check that excludes text equal to it, an iterator built over a
 * splitter, and a binder call whose result bundle becomes true or an auth exception. Each
 * constructor sets kind, which only alters toString. For key derivation, call extract on the input
 * key material and salt, then pass its result as prk to expand.
 */
package app.crypto

import android.content.Intent
import android.os.IBinder
import android.os.RemoteException
import android.text.TextUtils
import androidx.emoji2.text.TypefaceEmojiRasterizer
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.auth.zzl
import com.google.android.gms.internal.auth.zzby
import com.google.android.gms.internal.auth.zze
import com.google.common.base.Splitter
import com.google.crypto.tink.subtle.EngineFactory
import fc.a_2
import java.security.GeneralSecurityException
import javax.crypto.spec.SecretKeySpec
import k4.f_2
import oe.v1_2
import oe.w1_2

class Hkdf : a_2, f_2, w1_2 {
   /**
    * Only the value 3 changes toString output, and the String constructor is the one that sets it.
    */
   @JvmField
   val kind: Int

   /**
    * Serves as the MAC algorithm name in expand and extract, the comparison text in a, and the
    * argument given to zzg in zza.
    */
   @JvmField
   var algorithm: String? = null

   constructor(kind: Int) {
      this.kind = kind
   }

   constructor(algorithm: String?, kind: Int) {
      this.kind = kind
      this.algorithm = algorithm
   }

   constructor(symbol: String) {
      this.kind = 3
      this.algorithm = symbol
   }

   override fun a(sequence: CharSequence, start: Int, end: Int, rasterizer: TypefaceEmojiRasterizer): Boolean {
      // TextUtils.equals compares contents, and a null algorithm never equals the non-null span
      // text, so nothing is excluded then.
      if (TextUtils.equals(sequence.subSequence(start, end), this.algorithm)) {
         rasterizer.setExclusion(true)
         return false
      } else {
         return true
      }
   }

   override fun b(splitter: Splitter, sequence: CharSequence): Iterator<*> {
      return v1_2(this, splitter, sequence, 1)
   }

   // HKDF-Expand: chains MAC blocks T(i) = MAC(prk, T(i-1) | info | i) until length bytes are produced.
   @Throws(GeneralSecurityException::class)
   fun expand(prk: ByteArray?, info: ByteArray?, length: Int): ByteArray {
      val mac = EngineFactory.MAC.getInstance(this.algorithm)
      // The counter is a single byte, so at most 255 blocks exist; with a 32-byte MAC the limit is
      // 8160 bytes.
      if (length > mac.macLength * 255) {
         throw GeneralSecurityException("size too large")
      } else {
         val result = ByteArray(length)
         mac.init(SecretKeySpec(prk, this.algorithm))
         // The first round MACs an empty block, so T(1) covers only info and counter 1.
         var block = ByteArray(0)
         var counter = 1
         var offset = 0

         while (true) {
            mac.update(block)
            mac.update(info)
            mac.update(counter.toByte())
            block = mac.doFinal()
            // With a 32-byte MAC and length 40, round one copies 32 bytes and round two copies the
            // last 8; length 0 returns an empty array after one round.
            if (block.size + offset >= length) {
               System.arraycopy(block, 0, result, offset, length - offset)
               return result
            }

            System.arraycopy(block, 0, result, offset, block.size)
            offset += block.size
            ++counter
         }
      }
   }

   // HKDF-Extract: a missing or empty salt is replaced by a zero key of MAC length.
   @Throws(GeneralSecurityException::class)
   fun extract(ikm: ByteArray?, salt: ByteArray?): ByteArray {
      val mac = EngineFactory.MAC.getInstance(this.algorithm)
      if (salt != null && salt.size != 0) {
         mac.init(SecretKeySpec(salt, this.algorithm))
      } else {
         mac.init(SecretKeySpec(ByteArray(mac.macLength), this.algorithm))
      }

      return mac.doFinal(ikm)
   }

   override fun getResult(): Any {
      return this
   }

   override fun toString(): String {
      when (this.kind) {
         3 -> return this.algorithm.toString()
         else -> return super.toString()
      }
   }

   @Throws(RemoteException::class, GoogleAuthException::class)
   override fun zza(binder: IBinder): Any {
      val bundle = zze.zzb(binder).zzg(this.algorithm)
      zzl.d(bundle)
      val error = bundle.getString("Error")
      val recoveryIntent = bundle.getParcelable<Intent>("userRecoveryIntent")
      val status = zzby.zza(error)
      // Any status other than success throws, and recoverable ones carry the bundle's recovery
      // intent.
      if (zzby.SUCCESS == status) {
         return true
      }
      if (zzby.zzb(status)) {
         zzl.b.w("isUserRecoverableError status: " + status)
         throw UserRecoverableAuthException(error, recoveryIntent)
      }
      throw GoogleAuthException(error)
   }
}
