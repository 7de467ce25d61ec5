/*
 * Gives each thread its own lazily made object of a kind fixed at construction: ThreadLocal calls
 * initialValue on a thread's first get(), and the switch on kind decides what is built. The kinds
 * cover strict UTF-8 decoders and encoders, AES ciphers in several modes, graphics paths and path
 * measures, small buffers and collections, boolean and long starting values, a SecureRandom and a
 * prefixed StringBuilder. One object per thread lets stateful objects such as ciphers and charset
 * coders be reused without being shared between threads.
 */
package net.elvilio;

import android.graphics.Path;
import android.graphics.PathMeasure;

import com.google.common.collect.Lists;
import com.google.common.collect.Queues;
import com.google.crypto.tink.subtle.EngineFactory;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;

public final class ThreadLocalCodec extends ThreadLocal {
   /**
    * Fixed per instance, so every thread using that instance receives the same sort of object;
    * values outside 0 to 18, negatives included, get the default.
    */
   public final int kind;

   public ThreadLocalCodec(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object initialValue() {
      switch (this.kind) {
         case 0:
            CharsetDecoder decoder = Charset.forName("UTF8").newDecoder();
            // REPORT makes bad input throw CharacterCodingException instead of being replaced,
            // which is how TextFrameAccumulator rejects invalid text.
            decoder.onMalformedInput(CodingErrorAction.REPORT);
            decoder.onUnmappableCharacter(CodingErrorAction.REPORT);
            return decoder;
         case 1:
            CharsetEncoder encoder = Charset.forName("UTF8").newEncoder();
            encoder.onMalformedInput(CodingErrorAction.REPORT);
            encoder.onUnmappableCharacter(CodingErrorAction.REPORT);
            return encoder;
         case 2:
            try {
               return (Cipher)EngineFactory.CIPHER.getInstance("AES/GCM/NoPadding");
            } catch (GeneralSecurityException e) {
               // An unavailable cipher surfaces as IllegalStateException from the first get() on
               // each thread, not when the instance is constructed.
               throw new IllegalStateException(e);
            }
         case 3:
            return new PathMeasure();
         case 4:
            return new Path();
         case 5:
            return new Path();
         case 6:
            return new float[4];
         case 7:
            return Boolean.FALSE;
         case 8:
            return Boolean.TRUE;
         case 9:
            return Lists.newArrayListWithCapacity(3);
         case 10:
            try {
               return (Cipher)EngineFactory.CIPHER.getInstance("AES/GCM-SIV/NoPadding");
            } catch (GeneralSecurityException e) {
               throw new IllegalStateException(e);
            }
         case 11:
            return 0L;
         case 12:
            return new char[1024];
         case 13:
            return Queues.newArrayDeque();
         case 14:
            return Boolean.FALSE;
         case 15:
            try {
               return (javax.crypto.Cipher) EngineFactory.CIPHER.getInstance("AES/CTR/NoPadding");
            } catch (java.security.GeneralSecurityException e) {
               throw new IllegalStateException(e);
            }
         case 16:
            try {
               return (javax.crypto.Cipher) EngineFactory.CIPHER.getInstance("AES/ECB/NOPADDING");
            } catch (java.security.GeneralSecurityException e) {
               throw new IllegalStateException(e);
            }
         case 17:
            try {
               return (javax.crypto.Cipher) EngineFactory.CIPHER.getInstance("AES/CTR/NOPADDING");
            } catch (java.security.GeneralSecurityException e) {
               throw new IllegalStateException(e);
            }
         case 18:
            java.util.Random random = new SecureRandom();
            // Drawing one value makes the generator seed itself now rather than during the
            // caller's first use.
            random.nextLong();
            return random;
         default:
            return new StringBuilder("Picasso-");
      }
   }
}
