package com.jetbrains.thinclient.unattendedHost.controlCenter

/** The state the host label shows beside the host's name. */
enum class StatusKind { Connected, Disconnected }

/** A new state for the host label, with the text that tells more of it, if any. */
data class StatusLabelUpdate(val kind: StatusKind, val details: String?)
