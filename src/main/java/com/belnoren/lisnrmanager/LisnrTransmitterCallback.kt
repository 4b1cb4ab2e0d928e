/*
 * Receives sent-tone strings, registration errors and empty-transmitter notices from
 * LisnrTransmitter.
 */
package com.belnoren.lisnrmanager

interface LisnrTransmitterCallback {
    fun onTransmitComplete(data: String)
    fun onRegisterError(e: Exception)
    fun onTransmitterEmpty()
}
