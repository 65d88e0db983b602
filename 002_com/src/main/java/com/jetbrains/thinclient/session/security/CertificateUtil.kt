package com.jetbrains.thinclient.session.security

import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.ASN1Primitive
import org.bouncycastle.asn1.ASN1String
import java.security.cert.X509Certificate

/** Reads the host's certificate. */
object CertificateUtil {
  /** The text value of the certificate's extension under [oid]; the extension must be there and hold a string. */
  fun getExtensionValue(certificate: X509Certificate, oid: String): String {
    val wrapped = certificate.getExtensionValue(oid) ?: throw IllegalArgumentException("the certificate has no extension $oid")
    val value = ASN1Primitive.fromByteArray(ASN1OctetString.getInstance(wrapped).octets)
    return (value as? ASN1String)?.string ?: throw IllegalArgumentException("the extension $oid holds no text")
  }
}
