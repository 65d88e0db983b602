package com.intellij.platform.split.connection.t

import java.net.URI

/** A connection that a connector made: the host it reached. */
class r(val uri: URI)
