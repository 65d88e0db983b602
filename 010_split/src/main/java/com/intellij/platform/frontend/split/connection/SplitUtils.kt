/*
 * Holds the package-level LOG logger, whose category is taken from the SplitUtils class.
 */
package com.intellij.platform.frontend.split.connection

import com.intellij.openapi.diagnostic.Logger
import kotlin.jvm.internal.DefaultConstructorMarker

class SplitUtils private constructor() {
  constructor(marker: DefaultConstructorMarker?) : this()
}

internal val LOG: Logger = Logger.getInstance(SplitUtils::class.java)
