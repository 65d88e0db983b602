package com.selradex.vgo.project.workspaceModel

import com.selradex.log.logger

/**
 * Logs under the "#go-project-model" category.
 */
private val LOG = logger("#go-project-model", VgoWorkspaceModelUpdater::class.java)
