// Host stand-in: Kotlin helpers of user data.
package com.intellij.openapi.util

/** Removes the value under the key and returns it. */
fun <T> UserDataHolder.removeUserData(key: Key<T>): T? = getUserData(key).also { putUserData(key, null) }
