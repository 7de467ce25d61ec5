/*
 * Opens and holds a socket to a remote device and writes text commands to it. connect stores the
 * config and then builds one of two sockets. When firewallOn is set, it builds a
 * client-certificate TLS socket from two PEM files in the app's files directory. Otherwise it
 * builds a plain TCP socket with a 5-second connect timeout. Failures are logged and leave that
 * socket null. isConnected checks the socket the stored config selects, send writes to whichever
 * socket is non-null, and disconnect closes both on the IO dispatcher.
 */
package com.zentetor.torteno.provider

import android.app.Application
import android.util.Log
import com.zentetor.torteno.helper.SSLUtil
import com.zentetor.torteno.service.CameraRemoteHardwareControlService
import com.zentetor.torteno.service.DeviceRemoteControlConfig
import com.zentetor.torteno.service.RemoteHardwareCommand
import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import java.security.Security
import javax.net.SocketFactory
import javax.net.ssl.SSLSocket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.bouncycastle.jce.provider.BouncyCastleProvider

class CameraRemoteHardwareControlProvider(val application: Application) : CameraRemoteHardwareControlService {

    var plainSocket: Socket? = null
    var sslSocket: SSLSocket? = null

    /**
     * Set only by connect; isConnected checks isInitialized before reading it.
     */
    private lateinit var remoteControlConfig: DeviceRemoteControlConfig
    private val certificatePath: String
    private val privateKeyPath: String
    /**
     * In milliseconds; it applies only to the plain socket connect, since the TLS socket is
     * created without an explicit timeout.
     */
    private val connectTimeoutMs = 5000
    init {
        // Security.addProvider returns -1 without adding when the provider is already installed,
        // so building several instances does not register it twice.
        Security.addProvider(BouncyCastleProvider())
        certificatePath = "${application.filesDir.absolutePath}/java-auth-base-cert-public.pem"
        privateKeyPath = "${application.filesDir.absolutePath}/java-auth-base-cert-private-key.pem"
    }

    companion object {
        val TAG: String? = CameraRemoteHardwareControlProvider::class.simpleName
    }

    override fun doesCertificateExist(): Boolean {
        val certFile = File(certificatePath)
        return certFile.exists()
    }

    /**
     * Requires remoteControlConfig to be set; reading an uninitialised lateinit throws
     * UninitializedPropertyAccessException.
     */
    private fun isSocketConnected(): Boolean {
        if (remoteControlConfig.firewallOn) {
            return sslSocket?.isConnected ?: false
        } else {
            return (plainSocket?.isConnected ?: false)
        }
    }

    override fun isConnected(): Boolean {
        var isConnected = false

        if (::remoteControlConfig.isInitialized) {
            isConnected = isSocketConnected()
        }

        return isConnected
    }

    @Throws(IOException::class)
    override suspend fun connect(remoteControlConfig: DeviceRemoteControlConfig): Boolean {
        this.remoteControlConfig = remoteControlConfig

        if (remoteControlConfig.firewallOn) {

            // Without the certificate file no TLS socket is created, and the method returns false
            // unless an earlier sslSocket is still connected.
            if (doesCertificateExist()) {
                try {
                    val clientCertificate = SSLUtil.loadCertificateFromPEM(certificatePath)
                    val privateKey = SSLUtil.loadPrivateKeyFromPEM(privateKeyPath)
                    val sslContext = SSLUtil.createSSLContext(clientCertificate, privateKey)

                    val factory: SocketFactory? = sslContext?.socketFactory
                    val socket: Socket? = factory?.createSocket(remoteControlConfig.ip, remoteControlConfig.sslPort)
                    // A safe cast: a null factory or a non-SSL socket leaves sslSocket null, so
                    // the handshake is skipped.
                    sslSocket = socket as? SSLSocket
                    // Forces the TLS handshake now, so certificate or key problems surface in this
                    // catch rather than at the first write.
                    sslSocket?.startHandshake()
                } catch (e: Exception) {
                    Log.e(TAG, "Fail ssl connection: ${e.message} ")
                    // Closes any partly opened socket before clearing it, so a failed attempt
                    // leaves no open descriptor.
                    sslSocket?.close()
                    sslSocket = null
                }
            }
        } else {
            val ip: String = remoteControlConfig.ip
            val port : Int = remoteControlConfig.port
            try {
                plainSocket = Socket()
                // Example: an unreachable ip fails after at most 5000 ms; the socket is closed and
                // nulled, and connect returns false.
                plainSocket?.connect(InetSocketAddress(ip, port), connectTimeoutMs)
            } catch (e: Exception) {
                Log.e(TAG, "Fail connection(${ip}:${port}): ${e.message}")
                plainSocket?.close()
                plainSocket = null
            }
        }

        return isSocketConnected()
    }

    override suspend fun disconnect() {
        // Closing sockets can block, so the close runs on the IO dispatcher instead of the
        // caller's thread.
        return withContext(Dispatchers.IO) {
            plainSocket?.close()
            plainSocket = null
            sslSocket?.close()
            sslSocket = null
        }
    }

    @Throws(IOException::class)
    override suspend fun send(remoteCommand: RemoteHardwareCommand) {
        // A missing connection is only logged; the method continues to the socket checks below.
        if (isConnected().not()) {
            Log.e(TAG, "send(): has no connection")
        }

        val command = remoteCommand.command()
        // The plain socket wins when both are non-null, regardless of the config's firewallOn
        // flag.
        if (plainSocket != null) {
            // Kotlin's toByteArray encodes the command as UTF-8.
            plainSocket?.getOutputStream()?.write(command.toByteArray())
            plainSocket?.getOutputStream()?.flush()
        } else if (sslSocket != null) {
            sslSocket?.getOutputStream()?.write(command.toByteArray())
            sslSocket?.getOutputStream()?.flush()
        } else {
            Log.e(TAG,"Could not send command, ($command)")
        }
    }
}
