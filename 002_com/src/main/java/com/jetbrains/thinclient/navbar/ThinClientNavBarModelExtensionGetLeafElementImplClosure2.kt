package com.jetbrains.thinclient.navbar

import com.intellij.openapi.client.ClientProjectSession
import com.jetbrains.codeWithMe.model.NavigationBarModel
import com.jetbrains.rd.ide.model.ActionTimestampSetModel
import kotlinx.coroutines.CoroutineScope

internal class ThinClientNavBarModelExtensionGetLeafElementImplClosure2(
  private val request: ThinClientNavBarRequest,
  private val navigationBarModel: NavigationBarModel,
  private val timestamp: ActionTimestampSetModel,
  private val session: ClientProjectSession
) : suspend (CoroutineScope) -> Pair<ThinClientNavBarView?, Boolean> {

  override suspend fun invoke(scope: CoroutineScope): Pair<ThinClientNavBarView?, Boolean> {
    request.await()
    val list = navigationBarModel.getNavBarElements.startSuspending(timestamp)

    // A single element with a negative node id means there is nothing to show
    if (list.singleOrNull()?.nodeId?.let { it < 0 } == true) return null to true

    // Build the view chain from the leaf upwards, each element wrapping the one after it
    return list.indices.reversed().fold<_, ThinClientNavBarView?>(null) { child, index ->
      ThinClientNavBarView.create(session.project, list[index], child)
    } to false
  }
}
