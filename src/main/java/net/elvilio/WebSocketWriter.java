/*
 * Builds masked WebSocket client frames and queues them; the constructor also creates, without
 * starting, a thread named after the given id. send frames the data, then queues it unless the
 * writer is closed, after which exactly one close frame (opcode 8) may still be queued.
 */
package net.elvilio;

import androidx.appcompat.app.r_2;

import com.google.firebase.database.tubesock.WebSocket;
import com.google.firebase.database.tubesock.WebSocketException;

import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;

public final class WebSocketWriter {
   public final WebSocket socket;
   public final LinkedBlockingQueue queue;
   public WritableByteChannel channel;
   public final Random random = new Random();
   public final Thread thread;
   public volatile boolean closed = false;
   public boolean closeSent = false;

   public WebSocketWriter(WebSocket socket, int id) {
      this.thread = WebSocket.n.newThread(new r_2(this, 15));
      WebSocket.o.setName(this.thread, "TubeSockWriter-" + id);
      this.socket = socket;
      this.queue = new LinkedBlockingQueue();
   }

   public final synchronized void send(byte code, byte[] data) {
      ByteBuffer buffer = this.buildFrame(code, data);
      if (!this.closed || (!this.closeSent && code == 8)) {
         if (code == 8) {
            this.closeSent = true;
         }

         this.queue.add(buffer);
      } else {
         throw new WebSocketException("Shouldn't be sending");
      }
   }

   public final ByteBuffer buildFrame(byte code, byte[] data) {
      // Two header bytes plus four mask bytes, with 2 or 8 more for extended lengths: 100 data
      // bytes gives 106 in all, 300 gives 308, 70000 gives 70014.
      int additional = data.length < 126 ? 6 : (data.length <= 65535 ? 8 : 14);
      ByteBuffer buffer = ByteBuffer.allocate(data.length + additional);
      buffer.put((byte)(128 | code));
      byte mask;
      if (data.length < 126) {
         mask = (byte)data.length;
         buffer.put((byte)(128 | mask));
      } else if (data.length <= 65535) {
         // 254 is the mask bit with length code 126, followed by a 16-bit length; below, 0xFF is
         // the mask bit with code 127 and a 64-bit length whose upper four bytes are zero.
         buffer.put((byte)254);
         buffer.putShort((short)data.length);
      } else {
         buffer.put((byte)-1);
         buffer.putInt(0);
         buffer.putInt(data.length);
      }

      byte[] maskArray = new byte[4];
      this.random.nextBytes(maskArray);
      buffer.put(maskArray);

      for(int i = 0; i < data.length; ++i) {
         mask = maskArray[i % 4];
         buffer.put((byte)(data[i] ^ mask));
      }

      buffer.flip();
      return buffer;
   }
}
