// Host stand-in: destructuring of the host's pair.
package com.intellij.openapi.util

operator fun <A> Pair<A, *>.component1(): A = first

operator fun <B> Pair<*, B>.component2(): B = second
