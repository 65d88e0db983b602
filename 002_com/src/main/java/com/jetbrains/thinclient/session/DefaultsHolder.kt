/*
 * Declares a singleton object that has no members at all.
 */
package com.jetbrains.thinclient.session

internal object DefaultsHolder
