package com.jetbrains.thinclient.unattendedHost.controlCenter.parts

/** Whether the control center's popup was detached from the label that opened it (then it stays where it is). */
@Volatile
private var detached = false

fun isDetached(): Boolean = detached

fun setDetached(value: Boolean) {
  detached = value
}
