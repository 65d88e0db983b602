/*
 * Declares the internal logger for the SDK package, under go-project-model.
 */
package com.selradex.vgo.sdk

import com.selradex.log.logger

internal val LOG = logger<VgoToolchainService>("#go-project-model")
