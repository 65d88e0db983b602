/*
 * Converts a relevance filter model service into the newer filter model service for cloud
 * completion. The service stays silent when isSilent says so, and filtering is forced on only when
 * a registry string reads true.
 */
package com.intellij.ml.llm.completion.cloud.execution.controlModels

import com.intellij.ml.inline.completion.impl.control.filter.FilterModelService
import com.intellij.ml.inline.completion.impl.relevance.toNewFilterModelService
import com.intellij.openapi.util.registry.Registry
import com.intellij.util.text.nullize
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
fun com.intellij.ml.inline.completion.impl.relevance.FilterModelService.toNewCloudFilterModelService(
  isSilent: () -> Boolean
): FilterModelService = toNewFilterModelService(isSilent, { forcedEnabledFiltering ?: false })

/**
 * This is read again on each access. An empty registry value becomes null, and so does any text
 * other than exactly "true" or "false"; the caller then treats null as false.
 */
private val forcedEnabledFiltering: Boolean?
  get() = Registry.get("completion.cloud.forceFilterModel").asString().nullize()?.toBooleanStrictOrNull()
