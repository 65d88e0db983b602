/*
 * Adapts a LinkConnectionFlow to Connectable, labelled by the flow's name, connecting only while
 * the session's shouldRun flag is set.
 */
package com.jetbrains.thinclient.fingerprint

import com.jetbrains.thinclient.link.LinkConnectionFlow

class LinkConnection(private val connectionFlow: LinkConnectionFlow) : Connectable {
    override val label = connectionFlow.name

    override suspend fun connect() {
        if(!ThinClientSession.shouldRun) return
        connectionFlow.connect()
    }
}
