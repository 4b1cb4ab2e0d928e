/*
 * Runs as a Robolectric test: it raises its own lifecycle to RESUMED, starts a receiver and a
 * transmitter on it with the -Dtoken value, sends each comma-separated payload, then stops both,
 * with this class printing every callback.
 */
package com.belnoren.lisnrmanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// Example host app, sends the payloads given and prints what is heard:
// mvn -q test -Dtest=LisnrExample -Dtoken=YOUR_SDK_TOKEN -Dpayloads="Hello,World"
@RunWith(RobolectricTestRunner::class)
class LisnrExample : LifecycleOwner, LisnrReceiverCallback, LisnrTransmitterCallback {
    override val lifecycle = LifecycleRegistry.createUnsafe(this)

    override fun onToneReceived(data: String) = println("Heard: $data")
    override fun onReceivingError(e: Exception) = println("Receiving error: $e")
    override fun onTransmitComplete(data: String) = println("Sent: $data")
    override fun onTransmitterEmpty() = println("Transmitter empty")
    override fun onRegisterError(e: Exception) = println("Register error: $e")

    @Test
    fun run() {
        // Raised before either start call, since both bind to this lifecycle.
        lifecycle.currentState = Lifecycle.State.RESUMED
        val context = RuntimeEnvironment.getApplication()
        // With no -Dtoken the token is empty, which LisnrManagerTest expects start to report
        // through onRegisterError.
        val token = System.getProperty("token", "")
        val receiver = LisnrReceiver()
        val transmitter = LisnrTransmitter()
        receiver.start(lifecycle, context, token, this)
        transmitter.start(lifecycle, context, token, this)
        // "Hello,World" sends "Hello" then "World"; with no -Dpayloads the split gives one empty
        // string, so one empty payload is sent.
        System.getProperty("payloads", "").split(",").forEach(transmitter::transmit)
        transmitter.stop()
        receiver.stop()
    }
}
