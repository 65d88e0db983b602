/*
 * Builds a table from each ClientSettings ordinal to a fixed code from 1 to 8 (OK is 1,
 * CONNECTION_PROBLEM is 8), so code can branch on small integers; any constant not listed maps to
 * 0.
 */
package com.jetbrains.thinclient.launch.mapping

import com.jetbrains.thinclient.session.ClientSettings

object ResultOrdinalMap {
    @JvmField
    val ordinals = IntArray(ClientSettings.values().size).apply {
        try {
            // Each assignment has its own guard: a constant that is missing at run time throws
            // NoSuchFieldError, which leaves only that slot unset while the later ones are still
            // filled.
            this[ClientSettings.OK.ordinal] = 1
        } catch (ignored: NoSuchFieldError) {
        }
        try {
            this[ClientSettings.LAUNCHED_IN_OTHER_PROCESS.ordinal] = 2
        } catch (ignored: NoSuchFieldError) {
        }
        try {
            this[ClientSettings.USER_CANCELED.ordinal] = 3
        } catch (ignored: NoSuchFieldError) {
        }
        try {
            this[ClientSettings.OTHER_CONTROLLER_LAUNCHED.ordinal] = 4
        } catch (ignored: NoSuchFieldError) {
        }
        try {
            this[ClientSettings.HOST_EXIT.ordinal] = 5
        } catch (ignored: NoSuchFieldError) {
        }
        try {
            this[ClientSettings.CONNECTION_DECLINED.ordinal] = 6
        } catch (ignored: NoSuchFieldError) {
        }
        try {
            this[ClientSettings.UNEXPECTED_ERROR.ordinal] = 7
        } catch (ignored: NoSuchFieldError) {
        }
        try {
            this[ClientSettings.CONNECTION_PROBLEM.ordinal] = 8
        } catch (ignored: NoSuchFieldError) {
        }
    }
}
