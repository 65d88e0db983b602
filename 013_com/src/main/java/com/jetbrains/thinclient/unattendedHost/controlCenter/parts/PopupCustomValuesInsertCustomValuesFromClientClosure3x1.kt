/*
 * A suspend callback that copies each thin client connection state into a boolean property,
 * setting it to true only for Connected and to false for every other state.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.parts

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.diagnostics.ThinClientConnectionState

internal class PopupCustomValuesInsertCustomValuesFromClientClosure3x1(private val connected: Property<Boolean>): suspend (ThinClientConnectionState) -> Unit {

    override suspend fun invoke(data: ThinClientConnectionState){
        connected.set(data is ThinClientConnectionState.Connected)
    }
}
