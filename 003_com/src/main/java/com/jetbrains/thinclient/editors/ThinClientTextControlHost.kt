/*
 * Holds one file-level logger whose category is ThinClientTextControlHost's class.
 */
package com.jetbrains.thinclient.editors

import com.intellij.openapi.diagnostic.Logger

internal val logger: Logger = Logger.getInstance(ThinClientTextControlHost::class.java)
