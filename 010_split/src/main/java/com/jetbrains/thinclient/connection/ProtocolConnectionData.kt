package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.impl.CodeWithMeConnectionData
import com.intellij.platform.split.connection.impl.SelfSignedCertificate
import com.intellij.platform.split.connection.protocol.ConnectionWire
import com.jetbrains.rd.framework.IProtocol
import java.security.cert.X509Certificate

/** A made connection to a host: the protocol, the session, the host's product, its certificate and the wire. */
class ProtocolConnectionData(
  val connectionData: CodeWithMeConnectionData,
  val productInfo: SelfSignedCertificate.ProductInfo,
  val protocol: IProtocol,
  val certificate: X509Certificate,
  val wire: ConnectionWire = ConnectionWire(),
)
