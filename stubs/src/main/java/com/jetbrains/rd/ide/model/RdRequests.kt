// Host stand-in: the protocol's request models that the frontend sends to the backend.
package com.jetbrains.rd.ide.model

/** Host stand-in: a request of the frontend to the backend, as the protocol carries it. */
open class RdRequest

/** Host stand-in: asks the backend to refresh its files. */
class RdRefreshRequest : RdRequest()

/** Host stand-in: asks the backend to save all documents. */
class RdSaveAllRequest : RdRequest()

/** Host stand-in: asks the backend to save its settings. */
class RdSaveSettingsRequest(val forceSavingAllSettings: Boolean, val forceExecuteImmediately: Boolean) : RdRequest()
