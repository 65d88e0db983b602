/*
 * Declares the package-wide logger, keyed to the FetchSnapshotAction class.
 */
package com.intellij.go.performance.profiler.main

import com.intellij.openapi.diagnostic.Logger

internal val LOG = Logger.getInstance(FetchSnapshotAction::class.java)
