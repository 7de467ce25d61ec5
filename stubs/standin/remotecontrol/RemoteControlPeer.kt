// Stand-in for a camera's remote hardware control peer, which can't be had here: a TCP server on
// this machine that takes plain connections on its port (what the camera announces over NSD as
// its remote-control service) and keeps every command line it receives, in order.
package standin.remotecontrol

import java.net.InetAddress
import java.net.ServerSocket
import java.net.SocketException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class RemoteControlPeer : AutoCloseable {
    private val server = ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))
    private val commands = LinkedBlockingQueue<String>()

    val host: String = "127.0.0.1"
    val port: Int
        get() = server.localPort

    init {
        thread(isDaemon = true, name = "remote-control-peer") {
            try {
                while (!server.isClosed) {
                    val connection = server.accept()
                    thread(isDaemon = true) {
                        connection.use { socket ->
                            socket.getInputStream().bufferedReader().lineSequence().forEach { commands.put(it) }
                        }
                    }
                }
            } catch (e: SocketException) {
                // closed
            }
        }
    }

    /** The next command received, or null when none arrives within the timeout. */
    fun nextCommand(timeoutMs: Long = 5000): String? = commands.poll(timeoutMs, TimeUnit.MILLISECONDS)

    override fun close() = server.close()
}
