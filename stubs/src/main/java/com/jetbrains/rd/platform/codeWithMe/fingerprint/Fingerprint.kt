package com.jetbrains.rd.platform.codeWithMe.fingerprint

import kotlinx.serialization.Serializable

/** Host stand-in: the fingerprint of one session a client took part in. */
@Serializable
data class Fingerprint(val fingerprint: String)
