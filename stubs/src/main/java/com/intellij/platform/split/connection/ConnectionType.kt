// Host stand-in (remote session platform): the kind of a client's connection to its host.
package com.intellij.platform.split.connection

enum class ConnectionType {
  THIN_CLIENT,
  SPLIT,
}
