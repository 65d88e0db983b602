/*
 * Module-internal logger, categorized under the ThinClientTextControlHost class.
 */
package com.jetbrains.thinclient.editors

import com.intellij.openapi.diagnostic.logger

internal val logger = logger<ThinClientTextControlHost>()
