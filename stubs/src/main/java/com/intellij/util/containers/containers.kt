// Host stand-in: Kotlin collection helpers.
@file:JvmName("ContainersKt")
package com.intellij.util.containers

fun <T, R> Collection<T>.mapSmartSet(transform: (T) -> R): Set<R> = mapTo(LinkedHashSet(), transform)

fun <T> MutableCollection<T>.addIfNotNull(element: T?) {
  if (element != null) add(element)
}
