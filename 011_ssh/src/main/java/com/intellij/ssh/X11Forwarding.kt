package com.intellij.ssh

/** The local X display that remote X11 clients are forwarded to. */
data class X11Forwarding(val host: String, val displayNumber: Int)
