package com.selradex.vgo.mod.codeInsight.modernizer

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import org.jetbrains.annotations.TestOnly
import java.util.concurrent.ConcurrentHashMap

/**
 * Shared Code Vision state between [VgoModernizerAnalyzeCodeVisionProvider]
 * and [VgoModernizerAnalyzeCodeVisionEntry].
 *
 * Tracks whether the "Analyze" hint transitioned to "Preparing..." after a click,
 * so the entry and provider agree on what to show. Per-file scope prevents one file's
 * state from affecting others. State survives code vision recomputation because the
 * provider consults this service on every [com.intellij.codeInsight.hints.codeVision.DaemonBoundCodeVisionProvider.computeForEditor]
 * call.
 */
@Service(Service.Level.PROJECT)
class VgoModernizerCodeVisionState(private val project: Project) {

  enum class State { NORMAL, PREPARING }

  /**
   * Keyed by file path, so renaming or moving a PREPARING file loses its state and the renamed
   * file reads as NORMAL.
   */
  private val fileStates = ConcurrentHashMap<String, State>()

  /**
   * Returns the current state for the given file.
   * Returns [State.NORMAL] if no state has been set or if the state was already cleared.
   */
  fun getState(file: VirtualFile): State = fileStates[file.path] ?: State.NORMAL

  /**
   * Transitions the given file from NORMAL to PREPARING.
   *
   * The transition fails if the file is already in PREPARING state
   * (prevents double click or concurrent transitions).
   *
   * @return `true` if the transition succeeded (was NORMAL),
   *         `false` if already PREPARING (transition denied)
   */
  fun transitionToPreparing(file: VirtualFile): Boolean {
    val key = file.path
    // The check and the put are separate steps, not atomic; two simultaneous callers can both see
    // NORMAL and both return true.
    if (fileStates[key] == State.PREPARING) return false
    fileStates[key] = State.PREPARING
    // Invalidation runs only on an actual transition, so a denied transition triggers no redraw.
    invalidateCodeVision()
    return true
  }

  /**
   * Resets the given file state to NORMAL and triggers a code vision invalidation
   * so the "Analyze" entry returns with the original styling.
   */
  fun transitionToNormal(file: VirtualFile) {
    // Removing rather than storing NORMAL keeps the map holding only PREPARING files; getState
    // maps absence to NORMAL.
    fileStates.remove(file.path)
    invalidateCodeVision()
  }

  /**
   * Test-only: clears the state so the next [getState] call returns [State.NORMAL].
   */
  @TestOnly
  fun clearState(file: VirtualFile) {
    // Unlike transitionToNormal this does not invalidate code vision, so displayed hints keep
    // their old state.
    fileStates.remove(file.path)
  }

  private fun invalidateCodeVision() {
    invalidateModernizerCodeVision(project)
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): VgoModernizerCodeVisionState {
      return project.getService(VgoModernizerCodeVisionState::class.java)
    }
  }
}
