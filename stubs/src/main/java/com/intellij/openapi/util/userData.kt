// Host stand-in: Kotlin helpers of user data.
package com.intellij.openapi.util

/** The value under [key], computed and stored on first request. */
fun <T : Any> UserDataHolder.getOrCreateUserData(key: Key<T>, producer: () -> T): T = synchronized(this) {
  getUserData(key) ?: producer().also { putUserData(key, it) }
}

/** Removes the value under the key and returns it. */
fun <T> UserDataHolder.removeUserData(key: Key<T>): T? = getUserData(key).also { putUserData(key, null) }
