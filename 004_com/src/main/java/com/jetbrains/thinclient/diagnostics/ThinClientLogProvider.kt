/*
 * Holds the logger and fetch timeout, in seconds, for the thin-client log provider.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.diagnostic.Logger

private val LOG = Logger.getInstance(ThinClientLogProvider::class.java)

private const val GET_FINGERPRINTS_TIMEOUT = 10 // seconds
