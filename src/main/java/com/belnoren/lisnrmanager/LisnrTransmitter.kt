/*
 * Wraps a Radius transmitter that sends strings as tones. start lazily creates one Radius and one
 * Transmitter, registers it, and reports setup failures to the optional callback. transmit encodes
 * a string as UTF-8 bytes inside a Tone. TxCallback relays completion and empty notices to the
 * caller's LisnrTransmitterCallback. stop unregisters everything and clears both fields, so start
 * must run again before sending.
 */
package com.belnoren.lisnrmanager

import android.content.Context
import android.util.Log

import androidx.lifecycle.Lifecycle

import com.lisnr.radius.Radius
import com.lisnr.radius.Tone
import com.lisnr.radius.Transmitter
import com.lisnr.radius.exceptions.RadiusDestroyedException

class LisnrTransmitter {

    private var mRadius: Radius? = null
    private var mTransmitter: Transmitter? = null

    fun start(
        lifecycle: Lifecycle,
        applicationContext: Context,
        sdk_token: String,
        callback: LisnrTransmitterCallback? = null
    ) {
        try {
            // Reused across start calls, so later arguments are ignored until stop.
            if (mRadius == null) {
                mRadius = Radius(lifecycle, applicationContext, sdk_token)
            }

            if (mTransmitter == null) {
                mTransmitter = Transmitter("standard2", TxCallback(callback))
            }

            mRadius?.registerTransmitter(mTransmitter)
        } catch (e: Exception) {
            // With no callback supplied, registration errors are silently dropped.
            callback?.onRegisterError(e)
        }
    }

    fun transmit(payload: String) {
        // Because of ?., this does nothing before start or after stop.
        mTransmitter?.transmit(Tone(payload.toByteArray(Charsets.UTF_8)))
    }

    class TxCallback(callback: LisnrTransmitterCallback?) : Transmitter.TransmitterCallback {
        var transmitterCallback: LisnrTransmitterCallback? = callback

        override fun onTransmitComplete(transmitter: Transmitter, tone: Tone) {
            val data = LisnrUtils.bytesToPayloadString(tone.data)
            Log.d("LISNR", "Tone sent with ASCII: $data")
            transmitterCallback?.onTransmitComplete(data)
        }

        override fun onTransmitterEmpty(transmitter: Transmitter) {
            Log.d("LISNR", "Transmitter is now empty")
            transmitterCallback?.onTransmitterEmpty()
        }
    }

    fun stop() {
        try {
            mRadius?.unregisterAll()
        } catch (e: RadiusDestroyedException) {
            e.printStackTrace()
        }
        // Cleared even when unregisterAll failed, forcing a full rebuild on the next start.
        mRadius = null
        mTransmitter = null
    }
}
