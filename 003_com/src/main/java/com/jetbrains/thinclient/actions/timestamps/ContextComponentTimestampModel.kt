/*
 * Ties a transient timestamp model's equality and hashing to the AWT component its reference
 * currently points to.
 */
package com.jetbrains.thinclient.actions.timestamps

import com.jetbrains.rd.ide.model.TransientTimestampModel
import java.awt.Component
import java.lang.ref.Reference

class ContextComponentTimestampModel(private val componentRef: Reference<Component>) : TransientTimestampModel() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as ContextComponentTimestampModel

        // Two models also compare equal when both references have been cleared and return null.
        return componentRef.get() == other.componentRef.get()
    }

    override fun hashCode(): Int {
        val component = componentRef.get()

        // With a cleared reference, only the superclass hash is used.
        if (component == null) {
            return super.hashCode()
        }

        var result = super.hashCode()
        result = 31 * result + component.hashCode()
        return result
    }
}
