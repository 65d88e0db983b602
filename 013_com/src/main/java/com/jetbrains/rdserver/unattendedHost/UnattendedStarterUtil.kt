package com.jetbrains.rdserver.unattendedHost

import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rdserver.settings.PortSetting

/** What the unattended host does before it hands its command line to the delegate starter. */
internal object UnattendedStarterUtil {
  private val LOG = logger<UnattendedStarterUtil>()
  private const val PORT_ARGUMENT = "--port="

  /** The arguments left for the delegate starter: the host's own `--port=N` goes. */
  fun stripRemoteDevArguments(args: List<String>): Sequence<String> = args.asSequence().filterNot { it.startsWith(PORT_ARGUMENT) }

  fun premain() {
    LOG.info("unattended host: starting")
  }

  /** Takes the port from `--port=N` or the default; the backend that would accept thin clients on it is not rebuilt here. */
  fun start(defaultPort: PortSetting, args: List<String>) {
    val port = args.firstOrNull { it.startsWith(PORT_ARGUMENT) }?.removePrefix(PORT_ARGUMENT)?.toIntOrNull() ?: defaultPort.port
    LOG.info("unattended host: accepting thin clients on port $port")
  }
}
