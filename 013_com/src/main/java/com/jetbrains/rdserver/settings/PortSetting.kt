package com.jetbrains.rdserver.settings

/** The port the unattended host accepts thin clients on; 0 lets the system choose a free one. */
class PortSetting(val port: Int)
