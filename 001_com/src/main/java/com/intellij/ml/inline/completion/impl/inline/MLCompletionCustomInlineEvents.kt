/*
 * Tags manual inline completion events with an ML-specific purpose stored under a private
 * user-data key, so the purpose can later show why a manual call was made. Events are built either
 * for one given provider or for each registered provider that is an MLInlineCompletionProvider.
 * The predicates read the purpose back, and invokeUntilSessionCreated sends events to a handler
 * until one of them opens a session.
 */
package com.intellij.ml.inline.completion.impl.inline

import com.intellij.codeInsight.inline.completion.InlineCompletionEvent
import com.intellij.codeInsight.inline.completion.InlineCompletionHandler
import com.intellij.codeInsight.inline.completion.InlineCompletionProvider
import com.intellij.codeInsight.inline.completion.InlineCompletionProviderID
import com.intellij.codeInsight.inline.completion.session.InlineCompletionSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolderBase

private val MANUAL_CALL_PURPOSE_KEY = Key.create<MLCompletionManualCallPurpose>("ml.inline.completion.manual.call.purpose")

/**
 * Returns [MLCompletionManualCallPurpose] of [InlineCompletionEvent.ManualCall].
 */
fun InlineCompletionEvent.ManualCall.getPurposeOrNull(): MLCompletionManualCallPurpose? {
    return additionalData.getUserData(MANUAL_CALL_PURPOSE_KEY)
}

fun InlineCompletionEvent.isShowRemainingMultilineEvent(): Boolean {
    // Events that are not manual calls, and manual calls with no stored purpose, both give false.
    return (this as? InlineCompletionEvent.ManualCall)?.getPurposeOrNull() is MLCompletionManualCallPurpose.ShowRemainingMultiline
}

fun InlineCompletionEvent.isRemDevLookupFirstLine(): Boolean {
    return (this as? InlineCompletionEvent.ManualCall)?.getPurposeOrNull() is MLCompletionManualCallPurpose.RemDevLookupFirstLine
}

fun InlineCompletionEvent.ManualCall.Companion.createForProviders(
    editor: Editor,
    triggerType: MLCompletionManualCallPurpose,
): List<InlineCompletionEvent.ManualCall> {
    // All events built from this call share this one data holder.
    val data = UserDataHolderBase().apply { putUserData(MANUAL_CALL_PURPOSE_KEY, triggerType) }
    return InlineCompletionProvider.EP_NAME.extensionList.mapNotNull {
        // Providers of any other type get no event, so the list is empty when no ML provider is
        // registered.
        if (it is MLInlineCompletionProvider) InlineCompletionEvent.ManualCall(editor, it.id, data) else null
    }
}

fun InlineCompletionEvent.ManualCall.Companion.create(
    editor: Editor,
    providerId: InlineCompletionProviderID,
    purpose: MLCompletionManualCallPurpose,
): InlineCompletionEvent.ManualCall {
    return InlineCompletionEvent.ManualCall(
        editor,
        providerId,
        UserDataHolderBase().apply { putUserData(MANUAL_CALL_PURPOSE_KEY, purpose) },
    )
}

fun List<InlineCompletionEvent.ManualCall>.invokeUntilSessionCreated(handler: InlineCompletionHandler) {
    for (event in this) {
        // The check runs before each event, so nothing is sent if a session already exists, and
        // events after the one that opens a session are skipped.
        if (InlineCompletionSession.getOrNull(handler.editor) != null) {
            break
        }
        handler.invokeEvent(event)
    }
}
