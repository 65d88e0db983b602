// Host stand-in (remote session platform): the certificates a transport's TLS uses.
package com.intellij.platform.split.connection.protocol.transport.tls

import java.security.cert.X509Certificate

class TlsData(val clientCertificate: X509Certificate?, val trustedHostCertificates: List<X509Certificate>)
