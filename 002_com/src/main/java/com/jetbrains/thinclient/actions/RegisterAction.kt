/*
 * Runs a register action whose visibility and behavior come from methods that are looked up
 * through y and called via invokeUnwrapped. update makes the action enabled and visible only when
 * a static check passes, an R object is returned, and a boolean read from that object is true.
 * When controlFlag returns zero, actionPerformed reads a name string from application user data.
 * It passes that name through a chain of calls that yields an ln, then an lE, then a boolean.
 * Finally it calls a method on the lE with one of two B values, and a null anywhere in the chain
 * ends the action without an error.
 */
package com.jetbrains.thinclient.actions

import com.intellij.ide.l.B
import com.intellij.ide.l.R
import com.intellij.ide.session.lE
import com.intellij.ide.session.ln
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.Key
import com.intellij.util.getApplication
import com.jetbrains.codeWithMe.model.y
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class RegisterAction : DumbAwareAction(), DumbAware {
    /**
     * Read only in actionPerformed, where a true value selects the first of the two static B
     * fields and an absent or false value selects the second.
     */
    private val SHOW_TRIAL_DIALOG: DataKey<Boolean> = DataKey.create(dataKeyName)

    public override fun getActionUpdateThread(): ActionUpdateThread {
        return ActionUpdateThread.EDT
    }

    public override fun update(e: AnActionEvent) {
        val key = 126188101611308L
        val presentation = e.presentation
        val isEnabledAndVisible: Boolean
        val isReSharperX: Boolean =
            invokeUnwrapped(y.d(-5914610516069876094L, key), null, y.a(key xor 0x72fa6ecb48edL)) as Boolean
        if (!isReSharperX) {
            isEnabledAndVisible = false
        } else {
            // This lookup runs only after the first check passes, and the returned object becomes
            // the receiver of the final boolean lookup.
            val reg: R? =
                invokeUnwrapped(y.d(-5883789238260787285L, key), null, y.a(key xor 0x1ec7752bb3e4L)) as R?
            if (reg == null) {
                isEnabledAndVisible = false
            } else {
                val settingEnabled: Boolean =
                    invokeUnwrapped(y.d(-6119992290553293878L, key), reg, y.a(key xor 0x9f239a8548cL)) as Boolean
                isEnabledAndVisible = settingEnabled
            }
        }
        presentation.setEnabledAndVisible(isEnabledAndVisible)
    }

    @Suppress("UNCHECKED_CAST")
    public override fun actionPerformed(e: AnActionEvent) {
        val key = 120711542382089L
        val bundleKey = key xor 0x3a0ae7fbe767L
        val flagsKey = key xor 0x63487f1bab71L
        val openTrialKey = key xor 0x622f61913b03L
        val flag = OpenFullIdeFromEmbeddedFrontendProcessAction.controlFlag()
        val userData: Any? = if (flag != 0) e else {
            val isAvailable: Boolean =
                invokeUnwrapped(y.d(-7147764427230589017L, key), null, y.a(key xor 0x6df742a979c8L)) as Boolean
            if (!isAvailable) return
            // The name comes from application-wide user data under a key read from a static field,
            // and a missing value ends the action at the next line.
            getApplication().getUserData(y.c(-7334836109577387010L, key).get(null) as Key<String?>)
        }
        val frontendName = userData as String? ?: return
        if (flag != 0) return
        val bundle: ln =
            invokeUnwrapped(
                y.d(-7334888055983700938L, key),
                null,
                y.a(
                    (bundleKey ushr 48).toInt().toChar(),
                    (bundleKey shl 16 ushr 32).toInt(),
                    (bundleKey shl 48 ushr 48).toInt().toChar()
                )
            ) as ln? ?: return
        val flags: lE =
            invokeUnwrapped(
                y.d(-7334709922493872502L, key),
                bundle,
                y.a(
                    (flagsKey ushr 48).toInt().toChar(),
                    frontendName,
                    (flagsKey shl 16 ushr 32).toInt(),
                    (flagsKey shl 48 ushr 48).toInt().toChar()
                )
            ) as lE? ?: return
        val openTrialDialog: Boolean =
            invokeUnwrapped(
                y.d(-7144331480762170237L, key),
                flags,
                y.a(
                    (openTrialKey ushr 48).toInt().toChar(),
                    (openTrialKey shl 16 ushr 32).toInt(),
                    (openTrialKey shl 48 ushr 48).toInt().toChar()
                )
            ) as Boolean
        // A false result from the lE ends the action, and otherwise the SHOW_TRIAL_DIALOG entry of
        // the event data decides, with a missing entry counting as false.
        val dataContext = if (flag != 0) openTrialDialog else {
            if (!openTrialDialog) return
            e.getData(SHOW_TRIAL_DIALOG) == true
        }
        val dialog =
            if (dataContext) y.c(-6931934662730992783L, key).get(null) as B?
            else y.c(-7203453672515378457L, key).get(null) as B?

        invokeUnwrapped(
            y.d(-7334806596334743500L, key),
            flags,
            y.a(key xor 0x37ade0874c9fL, null, null, dialog)
        )
    }

    companion object {
        private const val dataKeyName: String = ""

        // Calls the method reflectively and rethrows whatever the called method itself threw.
        private fun invokeUnwrapped(method: Method, receiver: Any?, args: Array<out Any?>): Any? {
            try {
                return method.invoke(receiver, *args)
            } catch (ex: InvocationTargetException) {
                // Other reflection errors thrown by invoke, such as IllegalAccessException or
                // IllegalArgumentException, are not caught and propagate unchanged.
                throw ex.targetException
            }
        }
    }
}
