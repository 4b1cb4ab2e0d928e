/*
 * Wraps a Radius receiver so that incoming tones reach a LisnrReceiverCallback as strings. start
 * lazily creates one Radius and one Receiver, then registers the receiver. Any exception during
 * setup goes to onRegisterError instead of propagating. stop unregisters everything and clears
 * both fields, so the next start builds fresh instances.
 */
package com.belnoren.lisnrmanager

import android.content.Context
import android.util.Log

import androidx.lifecycle.Lifecycle

import com.lisnr.radius.Radius
import com.lisnr.radius.Receiver
import com.lisnr.radius.Tone
import com.lisnr.radius.exceptions.RadiusDestroyedException

class LisnrReceiver {
    private var mReceiver: Receiver? = null
    private var mRadius: Radius? = null

    fun start(
        lifecycle: Lifecycle,
        applicationContext: Context,
        sdk_token: String,
        callback: LisnrReceiverCallback
    ) {
        try {
            // The null checks make repeated start calls reuse existing objects, so a later call's
            // lifecycle, token and callback are ignored until stop runs.
            if (mRadius == null) {
                mRadius = Radius(lifecycle, applicationContext, sdk_token)
            }
            if (mReceiver == null) {
                mReceiver = Receiver("standard2", RxCallback(callback))
            }
            // Registration runs on every start, even when both objects already existed.
            mRadius?.registerReceiver(mReceiver)
        } catch (e: Exception) {
            callback.onRegisterError(e)
        }
    }

    class RxCallback(
        callback: LisnrReceiverCallback?
    ) : Receiver.ReceiverCallback {
        var receiverCallback: LisnrReceiverCallback? = callback

        override fun onToneReceived(receiver: Receiver, tone: Tone) {
            try {
                val data = LisnrUtils.bytesToPayloadString(tone.data)
                Log.d("LISNR", "Tone received with ASCII: " + data);
                receiverCallback?.onToneReceived(data)
            } catch (e: Exception) {
                receiverCallback?.onReceivingError(e)
            }
        }
    }

    fun stop() {
        try {
            mRadius?.unregisterAll()
        } catch (e: RadiusDestroyedException) {
            e.printStackTrace()
        }
        // Fields are cleared even if unregisterAll threw, so the next start always recreates
        // Radius.
        mRadius = null
        mReceiver = null
    }
}
