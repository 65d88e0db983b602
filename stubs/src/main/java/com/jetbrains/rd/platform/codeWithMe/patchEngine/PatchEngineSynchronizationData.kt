package com.jetbrains.rd.platform.codeWithMe.patchEngine

import kotlinx.serialization.Serializable

/** Host stand-in: the last patch the frontend queued, so that the backend applies it before the call. */
@Serializable
data class PatchEngineSynchronizationData(val patchId: Long)
