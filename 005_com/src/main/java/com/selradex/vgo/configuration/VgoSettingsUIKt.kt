/*
 * Holds the logger that VgoSettingsUI writes its debug messages to.
 */
@file:JvmName("VgoSettingsUIKt")

package com.selradex.vgo.configuration

import com.selradex.log.logger
import com.intellij.openapi.diagnostic.Logger

internal val LOG: Logger = logger("#go-project-model", VgoSettingsUI::class.java)
