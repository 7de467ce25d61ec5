/*
 * Accumulates text-frame payloads by decoding each one as strict UTF-8, then joins them into a
 * single text WebSocket message.
 */
package net.elvilio;

import com.google.firebase.database.tubesock.WebSocketMessage;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;

public final class TextFrameAccumulator implements FrameAccumulator {
   public static final ThreadLocalCodec decoder;
   public StringBuilder builder = new StringBuilder();

   /**
    * Each chunk is decoded on its own as complete input, so malformed bytes or a character split
    * across two chunks throw; the exception is swallowed and false returned, with the builder
    * unchanged.
    */
   @Override
   public final boolean append(byte[] bytes) {
      String text = null;

      try {
         ByteBuffer buffer = ByteBuffer.wrap(bytes);
         CharsetDecoder d = (CharsetDecoder) decoder.get();
         text = d.decode(buffer).toString();
      } catch (CharacterCodingException e) {
      }

      if (text != null) {
         this.builder.append(text);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final WebSocketMessage toMessage() {
      return new WebSocketMessage(this.builder.toString());
   }

   static {
      decoder = new ThreadLocalCodec(0);
      // An encoder is created here but not kept.
      new ThreadLocalCodec(1);
   }
}
