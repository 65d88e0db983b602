/*
 * Declares the file-level logger for the SplitComponentViewControl class.
 */
package com.jetbrains.thinclient.ui

import com.intellij.openapi.diagnostic.logger

private val LOG = logger<SplitComponentViewControl>()
