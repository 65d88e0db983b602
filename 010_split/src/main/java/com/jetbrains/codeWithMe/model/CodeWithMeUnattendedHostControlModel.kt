package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.OptProperty

/** Protocol model: what the client and an unattended host tell each other about licensing and plug-ins. */
class CodeWithMeUnattendedHostControlModel {
  /** The client's licence facts, as JSON. */
  val licensingFacadeJson: OptProperty<String> = OptProperty()

  /** Asks the host whether the client's licence lets the session go on. */
  val checkLicense: RdCall<Unit, Boolean> = RdCall()

  /** Asks the host whether a plug-in (by id) is enabled there. */
  val queryPluginEnabled: RdCall<String, Boolean> = RdCall()
}

val IProtocol.codeWithMeUnattendedHostControlModel: CodeWithMeUnattendedHostControlModel
  get() = getOrCreateExtension(CodeWithMeUnattendedHostControlModel::class) { CodeWithMeUnattendedHostControlModel() }
