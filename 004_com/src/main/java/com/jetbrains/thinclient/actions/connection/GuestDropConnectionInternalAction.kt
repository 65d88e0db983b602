/*
 * Declares a package-level logger keyed to the GuestDropConnectionInternalAction class.
 */
package com.jetbrains.thinclient.actions.connection

import com.intellij.openapi.diagnostic.logger

internal val logger = logger<GuestDropConnectionInternalAction>()
