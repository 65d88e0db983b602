package com.selradex.execution.target

import kotlin.reflect.KMutableProperty0

/** The go executable path of the runtime configuration, as a property to bind. */
internal class GoLanguageRuntimeConfigurableCreatePanelClosure1x1x1(config: GoLanguageRuntimeConfiguration) :
  KMutableProperty0<String> by config::goBinaryPath

/** The GOPATH of the runtime configuration, as a property to bind. */
internal class GoLanguageRuntimeConfigurableCreatePanelClosure1x2x1(config: GoLanguageRuntimeConfiguration) :
  KMutableProperty0<String> by config::goPath

/** The Go version of the runtime configuration, as a property to bind. */
internal class GoLanguageRuntimeConfigurableCreatePanelClosure1x3x1(config: GoLanguageRuntimeConfiguration) :
  KMutableProperty0<String> by config::goVersion
