package com.intellij.ssh.config

import java.time.Duration

/** Keep-alive messages: sent after [interval] of silence; the connection is dropped after [countMax] go unanswered. */
data class ServerAlive(val interval: Duration, val countMax: Int?)
