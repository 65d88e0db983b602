/*
 * Suspend function object that turns each reported client connection state into a true or false
 * value stored in a shared Boolean property.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.parts

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.diagnostics.ThinClientConnectionState

// Mirrors the client's connection state into the connected flag
internal class PopupCustomValuesInsertCustomValuesFromClientClosure3x1(private val connected: Property<Boolean>) :
    suspend (ThinClientConnectionState) -> Unit {
    override suspend fun invoke(state: ThinClientConnectionState) {
        // Only the Connected state yields true; any other state writes false.
        connected.set(state is ThinClientConnectionState.Connected)
    }
}
