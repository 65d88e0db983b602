package com.selradex.vgo.mod.quickfix

import com.selradex.log.logger

/**
 * Logs under the "#go-project-model" category.
 */
private val LOG = logger("#go-project-model", VgoModuleDownloader::class.java)
