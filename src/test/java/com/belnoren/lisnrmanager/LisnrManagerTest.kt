/*
 * Tests LisnrReceiver and LisnrTransmitter by using this class as their callback, recording each
 * callback as a string in events and comparing the whole list, so the order of callbacks is part
 * of every assertion.
 */
package com.belnoren.lisnrmanager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LisnrManagerTest : LifecycleOwner, LisnrReceiverCallback, LisnrTransmitterCallback {
    /**
     * JUnit makes a new instance per test, so each test gets a fresh RESUMED lifecycle and an
     * empty events list.
     */
    override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
    private val context = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()

    override fun onToneReceived(data: String) {
        // Lets receiverHearsEachToneInTheOrderSent check that an exception thrown here comes back
        // through onReceivingError.
        if (data == "throw") throw TestException(data)
        events += "heard $data"
    }
    override fun onTransmitComplete(data: String) { events += "sent $data" }
    override fun onTransmitterEmpty() { events += "empty" }
    /**
     * Records only the class name, so assertions compare exception types, not messages.
     */
    override fun onRegisterError(e: Exception) { events += e.javaClass.simpleName }
    override fun onReceivingError(e: Exception) { events += "receiving ${e.javaClass.simpleName}" }

    /**
     * Starts without a callback, so its sends add no "sent" or "empty" events and only the
     * receiver's events show up.
     */
    private fun transmitter(lifecycle: Lifecycle = this.lifecycle) =
        LisnrTransmitter().apply { start(lifecycle, context, "token") }

    @After
    fun destroy() {
        // Start on a DESTROYED lifecycle is expected to fail with RadiusDestroyedException, as
        // startFailuresReachOnRegisterError checks.
        lifecycle.currentState = Lifecycle.State.DESTROYED
    }

    @Test
    fun transmitSendsEachPayloadOnlyWhileStarted() {
        // Inside with, this is the transmitter, hence this@LisnrManagerTest as the callback.
        with(LisnrTransmitter()) {
            transmit("before")
            start(lifecycle, context, "token", this@LisnrManagerTest)
            transmit("Hi")
            transmit("Grü")
            stop()
            transmit("after")
        }
        // "before" and "after" add nothing; ü matches two U+FFFD, one per byte of its two-byte
        // UTF-8 form.
        assertEquals(listOf("sent Hi", "empty", "sent Gr\uFFFD\uFFFD", "empty"), events)
    }

    @Test
    fun receiverHearsEachToneInTheOrderSent() {
        LisnrReceiver().start(lifecycle, context, "token", this)
        // The bound reference evaluates transmitter() once, so one transmitter sends all three.
        listOf("one", "throw", "two").forEach(transmitter()::transmit)
        assertEquals(listOf("heard one", "receiving TestException", "heard two"), events)
    }

    @Test
    fun stopUnregistersAndStartWorksAgain() {
        val receiver = LisnrReceiver()
        receiver.start(lifecycle, context, "token", this)
        receiver.stop()
        transmitter().transmit("unheard")
        receiver.start(lifecycle, context, "token", this)
        transmitter().transmit("again")
        assertEquals(listOf("heard again"), events)
    }

    @Test
    fun startFailuresReachOnRegisterError() {
        // A blank and an empty token each give IllegalArgumentException; the callback-less start
        // adds no event.
        LisnrReceiver().start(lifecycle, context, " ", this)
        LisnrTransmitter().start(lifecycle, context, "", this)
        LisnrTransmitter().start(lifecycle, context, "")
        val receiver = LisnrReceiver()
        receiver.start(lifecycle, context, "token", this)
        destroy()
        // Stop after destroy is expected to add no event and not throw.
        receiver.stop()
        LisnrReceiver().start(lifecycle, context, "token", this)
        LisnrTransmitter().start(lifecycle, context, "token", this)
        val live = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        // The same receiver, restarted on a live lifecycle, is expected to hear again.
        receiver.start(live.lifecycle, context, "token", this)
        transmitter(live.lifecycle).transmit("live")
        live.lifecycle.currentState = Lifecycle.State.DESTROYED
        assertEquals(listOf("IllegalArgumentException", "IllegalArgumentException",
            "RadiusDestroyedException", "RadiusDestroyedException", "heard live"), events)
    }

    @Test
    fun bytesToPayloadStringMasksAllButPrintableAscii() {
        // 0x9C needs toByte() because Kotlin byte literals stop at 0x7F; only 0x20 and 0x7E
        // survive.
        val bytes = byteArrayOf(0x20, 0x7E, 0x1F, 0x7F, 0x9C.toByte())
        assertEquals(" ~\uFFFD\uFFFD\uFFFD", LisnrUtils.bytesToPayloadString(bytes))
        assertEquals("", LisnrUtils.bytesToPayloadString(ByteArray(0)))
    }
}
