package org.jetbrains.completion.full.line.impl.hardware

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.concurrent.atomic.AtomicReference

/**
 * Whether this machine can run the native model server: it needs a 64-bit ARM processor, or an x86-64 one with AVX2.
 */
@Service(Service.Level.APP)
class FullLineHardwareInfoService(private val cs: CoroutineScope) {
  enum class CompatibilityState { UNKNOWN, COMPATIBLE, INCOMPATIBLE }

  private val state = AtomicReference(CompatibilityState.UNKNOWN)

  fun getCurrentCompatibilityState(): CompatibilityState = state.get()

  /** The known state; while it is unknown, starts the check and answers UNKNOWN. */
  fun getCompatibilityStateOrCheckAsync(): CompatibilityState {
    val current = state.get()
    if (current == CompatibilityState.UNKNOWN) cs.launch(Dispatchers.IO) { state.compareAndSet(CompatibilityState.UNKNOWN, check()) }
    return current
  }

  private fun check(): CompatibilityState {
    val arch = System.getProperty("os.arch").lowercase()
    if (arch == "aarch64" || arch == "arm64") return CompatibilityState.COMPATIBLE
    if (arch != "amd64" && arch != "x86_64") return CompatibilityState.INCOMPATIBLE
    val cpuInfo = File("/proc/cpuinfo")
    if (!cpuInfo.isFile) return CompatibilityState.COMPATIBLE
    val flags = cpuInfo.useLines { lines -> lines.firstOrNull { it.startsWith("flags") }.orEmpty() }
    return if (" avx2" in flags) CompatibilityState.COMPATIBLE else CompatibilityState.INCOMPATIBLE
  }

  companion object {
    fun getInstance(): FullLineHardwareInfoService = service()
  }
}
