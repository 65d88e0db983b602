// Models of the protocol that the thin client and its backend share: plain holders of the properties and signals
// their callers use, bound to a protocol as its extensions.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.Signal

/** Settings the frontend keeps in step with the backend. */
class SyncedSettingsModel {
  /** Fired with whether the user allows data sharing. */
  val dataSharingEnabled = Signal<Boolean>()

  /** Fired with the frontend's locale and region, as a language tag. */
  val localeAndRegion = Signal<String>()
}

val IProtocol.syncedSettingsModel: SyncedSettingsModel
  get() = getOrCreateExtension(SyncedSettingsModel::class) { SyncedSettingsModel() }

/** The host's fingerprints of the sessions it ran. */
class FingerprintsData(val fingerprints: List<String>)

/** What the frontend asks the host for its diagnostics. */
class CodeWithMeDiagnosticsModel {
  val getFingerprints = RdCall<Unit, FingerprintsData?>()
}

val IProtocol.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel
  get() = getOrCreateExtension(CodeWithMeDiagnosticsModel::class) { CodeWithMeDiagnosticsModel() }
