// Host stand-in (remote session platform): the state of the socket that serves a forwarded port.
package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

enum class ServerSocketPortState { NotStarted, Listening, PortBusy, Failed, Stopped }
