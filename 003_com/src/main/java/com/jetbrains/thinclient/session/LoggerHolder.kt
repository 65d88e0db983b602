/*
 * Exposes one logger, keyed to Session, through the read-only log property.
 */
@file:JvmName("LoggerHolder")

package com.jetbrains.thinclient.session

import com.intellij.openapi.diagnostic.Logger

private val LOG: Logger = Logger.getInstance(Session::class.java)

val log: Logger
    get() {
        return LOG
    }
