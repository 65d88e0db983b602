package com.jetbrains.rd.ide.model

/** Host stand-in: a project the host shares, as the protocol describes it. */
data class RdCodeWithMeProject(val name: String, val path: String)
