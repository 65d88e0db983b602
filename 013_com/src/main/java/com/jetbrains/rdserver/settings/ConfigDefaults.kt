package com.jetbrains.rdserver.settings

/** The unattended host's settings when its command line names none. */
object ConfigDefaults {
  val defaultPort: PortSetting = PortSetting(0)
}
