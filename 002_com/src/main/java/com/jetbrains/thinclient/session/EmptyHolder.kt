/*
 * Declares a singleton object that carries no state and no members.
 */
package com.jetbrains.thinclient.session

internal object EmptyHolder
