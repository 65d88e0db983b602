/*
 * Declares a file-level logger whose category is ThinClientLogProvider's class.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.openapi.diagnostic.Logger

private val LOG: Logger = Logger.getInstance(ThinClientLogProvider::class.java)
