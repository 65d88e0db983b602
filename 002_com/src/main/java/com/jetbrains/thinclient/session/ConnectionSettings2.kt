package com.jetbrains.thinclient.session

import java.net.URI

/** Where the client is to connect: the address of the host's session. */
class ConnectionSettings2(val uri: URI)
