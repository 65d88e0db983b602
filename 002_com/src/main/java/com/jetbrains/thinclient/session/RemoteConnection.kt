package com.jetbrains.thinclient.session

import com.intellij.platform.split.connection.t.A
import com.intellij.platform.split.connection.t.E
import com.jetbrains.rd.framework.IProtocol
import java.security.cert.X509Certificate

/** A connection to a host: what the host told about it and its product, the protocol over it and the host's certificate. */
class RemoteConnection(
  val connectionInfo: A,
  val productInfo: E,
  val protocol: IProtocol,
  val certificate: X509Certificate,
)
