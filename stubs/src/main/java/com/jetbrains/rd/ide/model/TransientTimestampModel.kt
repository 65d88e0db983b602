package com.jetbrains.rd.ide.model

/** Host stand-in: a timestamp model of the protocol that lives only on this side; models compare by identity. */
open class TransientTimestampModel
