/** Host stand-in: a control of the protocol's UI automation model (a backend-defined control shown by the frontend). */
package com.jetbrains.ide.model.uiautomation

open class BeControl
