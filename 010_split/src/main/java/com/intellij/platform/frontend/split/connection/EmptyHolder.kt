/*
 * Declares a member-less class that only its own code can instantiate.
 */
package com.intellij.platform.frontend.split.connection

/**
 * Silences the unused-declaration warning for this class.
 */
@Suppress("unused")
class EmptyHolder private constructor()
