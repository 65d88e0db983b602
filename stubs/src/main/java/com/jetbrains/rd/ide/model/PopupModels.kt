// Host stand-in: the protocol model of a popup the backend asks the frontend to show (the platform generates it).
// A plain holder of the value its callers use.
package com.jetbrains.rd.ide.model

/** Host stand-in: a popup of the backend's UI, with its text. */
open class BeAbstractPopup(val text: String)
