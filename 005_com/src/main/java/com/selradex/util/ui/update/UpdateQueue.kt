/*
 * Interface for submitting items to a queue that coalesces updates.
 */
package com.selradex.util.ui.update

import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
interface UpdateQueue<T> {
  fun queue(item: T)
}
