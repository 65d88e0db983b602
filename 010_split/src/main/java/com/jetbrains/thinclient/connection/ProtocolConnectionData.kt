package com.jetbrains.thinclient.connection

import com.intellij.platform.split.connection.impl.CodeWithMeConnectionData
import com.intellij.platform.split.connection.impl.SelfSignedCertificate
import com.jetbrains.rd.framework.IProtocol
import java.security.cert.X509Certificate

/** A made connection to a host: the protocol, the session, the host's product and its certificate. */
class ProtocolConnectionData(
  val connectionData: CodeWithMeConnectionData,
  val productInfo: SelfSignedCertificate.ProductInfo,
  val protocol: IProtocol,
  val certificate: X509Certificate,
)
