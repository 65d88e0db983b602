/*
 * Adapts an old FilterModelService to the newer control.filter.FilterModelService interface by
 * wrapping it in adapters. The first two functions build a FilterModelServiceAdapter around the
 * receiver and differ only in where the forced callback comes from. The third builds an old-backed
 * adapter that borrows its silent and forced flags from a new service, then chooses between the
 * two through a delegate lambda.
 */
package com.intellij.ml.inline.completion.impl.relevance

import com.intellij.ml.inline.completion.impl.control.filter.FilterModelService.ThresholdPolicy
import org.jetbrains.annotations.ApiStatus

/**
 * Passes AdaptersToNewApiToNewLocalFilterModelServiceClosure where the forced callback goes, so
 * only isSilent comes from the caller.
 */
@ApiStatus.Internal
fun FilterModelService.toNewLocalFilterModelService(
  isSilent: () -> Boolean,
  thresholdPolicy: ThresholdPolicy = ThresholdPolicy.UseFromModel,
): com.intellij.ml.inline.completion.impl.control.filter.FilterModelService = FilterModelServiceAdapter(
  this,
  AdaptersToNewApiToNewLocalFilterModelServiceClosure,
  isSilent,
  thresholdPolicy,
)

@ApiStatus.Internal
fun FilterModelService.toNewFilterModelService(
  isSilent: () -> Boolean,
  isForced: () -> Boolean,
  thresholdPolicy: ThresholdPolicy = ThresholdPolicy.UseFromModel,
): com.intellij.ml.inline.completion.impl.control.filter.FilterModelService = FilterModelServiceAdapter(
  this,
  isForced,
  isSilent,
  thresholdPolicy,
)

@ApiStatus.Internal
fun FilterModelService.toOldVsNewFilterModelService(
  newService: com.intellij.ml.inline.completion.impl.control.filter.FilterModelService,
  useNew: () -> Boolean,
  thresholdPolicy: ThresholdPolicy = ThresholdPolicy.UseFromModel,
): com.intellij.ml.inline.completion.impl.control.filter.FilterModelService {
  // thresholdPolicy is not passed here, so this inner adapter gets the default UseFromModel and
  // the caller's policy reaches only the outer adapter.
  val oldService = toNewFilterModelService(
    isSilent = newService::isSilent,
    isForced = newService::isForced
  )
  // The delegate picks newService when useNew() returns true and oldService otherwise.
  return InterchangeableFilterModelServiceAdapter(
    delegate = { if (useNew()) newService else oldService },
    thresholdPolicy,
  )
}
