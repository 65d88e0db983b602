// Host stand-in (remote session platform): the local end of a QUIC connection.
package com.intellij.platform.split.connection.network.quic

import java.net.InetSocketAddress

class QuicConnectionInfo(val localAddress: InetSocketAddress)
