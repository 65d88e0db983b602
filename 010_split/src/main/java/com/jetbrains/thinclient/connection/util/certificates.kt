package com.jetbrains.thinclient.connection.util

import java.security.cert.X509Certificate

/** The text value of a certificate extension (an OCTET STRING around a UTF8String or IA5String), or null when absent. */
fun getCertExtensionValue(certificate: X509Certificate, oid: String): String? {
  val outer = certificate.getExtensionValue(oid) ?: return null
  val inner = derContent(outer)
  return String(derContent(inner), Charsets.UTF_8)
}

// Returns the content bytes of one DER element (tag, length, content).
private fun derContent(element: ByteArray): ByteArray {
  var length = element[1].toInt() and 0xff
  var offset = 2
  if (length and 0x80 != 0) {
    val count = length and 0x7f
    length = 0
    repeat(count) { length = (length shl 8) or (element[offset++].toInt() and 0xff) }
  }
  return element.copyOfRange(offset, offset + length)
}
