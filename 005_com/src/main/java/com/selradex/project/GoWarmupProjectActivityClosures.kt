package com.selradex.project

import com.intellij.openapi.project.Project
import com.intellij.platform.backend.observation.trackActivity
import com.intellij.platform.workspace.storage.VersionedStorageChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/** The warmup of a project: sets up the SDK and the Go modules, as an activity others can wait for. */
internal class GoWarmupProjectActivityExecuteClosure2(private val project: Project,
                                                      private val activity: GoWarmupProjectActivity) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    project.trackActivity(GoWarmupProjectActivity.GoWarmupActivityKey) {
      GoWarmupProjectActivityExecuteClosure2x2(activity, project).invoke()
    }
  }
}

/** Warms up the Go modules that each workspace model change adds. */
internal class GoWarmupProjectActivitySubscribeToNewModulesClosure2(private val project: Project,
                                                                    private val activity: GoWarmupProjectActivity) : FlowCollector<VersionedStorageChange> {
  override suspend fun emit(value: VersionedStorageChange) {
    GoWarmupProjectActivitySubscribeToNewModulesClosure2x1(value, activity, project).invoke()
  }
}
