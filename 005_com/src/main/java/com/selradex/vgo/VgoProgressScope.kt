package com.selradex.vgo

import com.intellij.platform.diagnostic.telemetry.Scope

/** The name under which the spans of Go modules updates are traced. */
@JvmField
val VgoProgressScope: Scope = Scope("goModules")
