package com.jetbrains.thinclient.projectView

internal class ThinClientProjectViewPaneBindingWaitUntilChildrenLoadedClosure2(
    private val binding: ThinClientProjectViewPaneBinding,
    private val parentId: Int?,
) : suspend (Unit) -> Boolean {
    // Tells whether the children of the parent node have already been loaded.
    override suspend operator fun invoke(value: Unit): Boolean {
        synchronized(binding.nodesWithChildrenLoaded) {
            return binding.nodesWithChildrenLoaded.contains(parentId)
        }
    }
}
