// Host stand-in: the frontend's project session and its protocol, in the function form some callers use.
package com.jetbrains.rdclient.client

import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.IProtocol

fun Project.getFrontendProjectSession(): FrontendProjectSession = frontendProjectSession

fun FrontendProjectSession.getProtocolModel(): IProtocol = protocolModel
