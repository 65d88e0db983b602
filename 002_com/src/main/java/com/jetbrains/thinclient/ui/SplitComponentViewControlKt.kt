/*
 * Shared logger for this package, keyed to SplitComponentViewControl's class.
 */
@file:JvmName("SplitComponentViewControlKt")

package com.jetbrains.thinclient.ui

import com.intellij.openapi.diagnostic.Logger

internal val LOG = Logger.getInstance(SplitComponentViewControl::class.java)
