package com.intellij.ssh.fus

/** Usage statistics of SSH connections; the remote OS and architecture values it knows are listed above. */
internal class SshApplicationUsagesCollector
