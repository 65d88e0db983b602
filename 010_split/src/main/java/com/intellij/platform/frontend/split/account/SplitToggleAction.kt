/*
 * Shows a toggle action only after a chain of reflective checks and, when it is performed, passes
 * one of two static values to a handler for the current settings mode. update hides the action
 * unless a static check returns true, a static lookup gives a non-null object, and that object's
 * availability call returns true. actionPerformed repeats a similar gate, reads the mode string
 * from application user data, asks a provider for that mode's handler and calls the handler with
 * the chosen value.
 */
package com.intellij.platform.frontend.split.account

import com.intellij.ide.T.l
import com.intellij.ide.T.t.f4
import com.intellij.ide.T.t.n8
import com.intellij.ide.T.t.nK
import com.intellij.ide.T.z
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.Key
import com.intellij.util.application
import java.lang.reflect.InvocationTargetException

/**
 * Switches the handler registered for the current settings mode between two states.
 * Calls into the core are resolved reflectively through [f4] using the per-method seed.
 */
class SplitToggleAction : DumbAwareAction(), DumbAware {

    /**
     * Read in actionPerformed from the event's data context; only an explicit true selects the
     * first of the two static values.
     */
    private val booleanDataKey: DataKey<Boolean> = DataKey.create("")

    /**
     * update runs on the EDT, so every reflective call in it runs there as well.
     */
    override fun getActionUpdateThread() = ActionUpdateThread.EDT

    override fun update(e: AnActionEvent) {
        val seed = 23300230858701L
        val presentation = e.presentation

        val activeArgs = f4.a(seed xor 0x542ef9151027L)
        val activeMethod = f4.d(-4258982953727180293L, seed)
        val isActive = try {
            activeMethod.invoke(null, *activeArgs) as Boolean
        } catch (ex: InvocationTargetException) {
            // Rethrows the exception raised inside the invoked method, so callers see it rather
            // than the reflection wrapper; every reflective call below does the same.
            throw ex.targetException
        }
        // A false result hides and disables the action without making the two later calls.
        if (!isActive) {
            presentation.isEnabledAndVisible = false
            return
        }

        val stateArgs = f4.a(seed xor 0x6eed31c2a26L)
        val stateMethod = f4.d(-4163662312328739265L, seed)
        val state = try {
            stateMethod.invoke(null, *stateArgs) as l?
        } catch (ex: InvocationTargetException) {
            throw ex.targetException
        }
        if (state == null) {
            presentation.isEnabledAndVisible = false
            return
        }

        val availableArgs = f4.a(seed xor 0x546c0d84d424L)
        val availableMethod = f4.d(-4351761593265861593L, seed)
        val isAvailable = try {
            availableMethod.invoke(state, *availableArgs) as Boolean
        } catch (ex: InvocationTargetException) {
            throw ex.targetException
        }
        // Visible and enabled only when all three checks pass.
        presentation.isEnabledAndVisible = isAvailable
    }

    override fun actionPerformed(e: AnActionEvent) {
        val seed = 19817538911915L

        val activeArgs = f4.a(seed xor 0x5319d9b32941L)
        val activeMethod = f4.d(-179287849097234275L, seed)
        val isActive = try {
            activeMethod.invoke(null, *activeArgs) as Boolean
        } catch (ex: InvocationTargetException) {
            throw ex.targetException
        }
        // Each failed check below returns quietly, so a failed gate ends the action with no
        // change.
        if (!isActive) return

        @Suppress("UNCHECKED_CAST")
        val settingsKey = f4.c(-261755791253611960L, seed).get(null) as Key<Any>
        // Missing user data ends the action; a stored value that is not a String makes the cast
        // throw.
        val settingsMode = application.getUserData(settingsKey) as String? ?: return

        val providerArgs = f4.a(seed xor 0x394fbe2303d8L)
        val providerMethod = f4.d(-261700899153729782L, seed)
        val provider = try {
            providerMethod.invoke(null, *providerArgs) as nK?
        } catch (ex: InvocationTargetException) {
            throw ex.targetException
        }
        if (provider == null) return

        // The mode string is the lookup argument, so each settings mode can resolve to a different
        // handler or to none.
        val handlerArgs = f4.a(seed xor 0x1c5aaf02f04L, settingsMode)
        val handlerMethod = f4.d(-360646713413734245L, seed)
        val handler = try {
            handlerMethod.invoke(provider, *handlerArgs) as n8?
        } catch (ex: InvocationTargetException) {
            throw ex.targetException
        }
        if (handler == null) return

        val availableArgs = f4.a(seed xor 0x245745bf6369L)
        val availableMethod = f4.d(-212194134499949799L, seed)
        val isAvailable = try {
            availableMethod.invoke(handler, *availableArgs) as Boolean
        } catch (ex: InvocationTargetException) {
            throw ex.targetException
        }
        if (!isAvailable) return

        // A missing value gives null, which compares unequal to true and so selects the second
        // static field.
        val currentIsClean = e.getData(booleanDataKey) == true
        val newState = if (currentIsClean) {
            f4.c(-65002784224383724L, seed).get(null) as z?
        } else {
            f4.c(-43486875993522987L, seed).get(null) as z?
        }

        // The chosen value goes through even if its static field holds null.
        val applyArgs = f4.a(null, null, newState, seed xor 0x76de05757b9dL)
        val applyMethod = f4.d(-361116707785671276L, seed)
        try {
            applyMethod.invoke(handler, *applyArgs)
        } catch (ex: InvocationTargetException) {
            throw ex.targetException
        }
    }
}
