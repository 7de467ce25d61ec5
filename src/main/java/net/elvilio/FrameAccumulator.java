/*
 * Gathers frame payloads chunk by chunk, then builds one WebSocket message.
 */
package net.elvilio;

import com.google.firebase.database.tubesock.WebSocketMessage;

public interface FrameAccumulator {
   boolean append(byte[] bytes);

   WebSocketMessage toMessage();
}
