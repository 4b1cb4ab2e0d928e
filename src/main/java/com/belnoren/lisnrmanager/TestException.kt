/*
 * Plain Exception subclass that only carries a message string.
 */
package com.belnoren.lisnrmanager

class TestException(message: String) : Exception(message)
