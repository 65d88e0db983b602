package com.intellij.platform.split.connection.t.h

import org.bouncycastle.asn1.ASN1ObjectIdentifier

/** The certificate extension under which the host puts its licence server's address; its number is hidden. */
object l {
  @JvmStatic
  fun t(): ASN1ObjectIdentifier = throw IllegalStateException("hidden member")
}
