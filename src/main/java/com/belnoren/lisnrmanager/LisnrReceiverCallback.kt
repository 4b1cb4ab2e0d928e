/*
 * Receives decoded tone strings and registration or receive errors from LisnrReceiver.
 */
package com.belnoren.lisnrmanager

interface LisnrReceiverCallback {
    fun onToneReceived(data: String)
    fun onRegisterError(e: Exception)
    fun onReceivingError(e: Exception)
}
