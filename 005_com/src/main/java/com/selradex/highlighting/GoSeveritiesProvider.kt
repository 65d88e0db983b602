/*
 * Registers one extra highlight severity for Go syntax updates. The platform calls
 * getSeveritiesHighlightInfoTypes to learn about custom severities. The single type returned pairs
 * SYNTAX_UPDATE with its text attributes and an icon.
 */
package com.selradex.highlighting

import com.selradex.GoIcons
import com.selradex.i18n.GoBundle
import com.intellij.codeInsight.daemon.impl.HighlightInfoType
import com.intellij.codeInsight.daemon.impl.SeveritiesProvider
import com.intellij.lang.annotation.HighlightSeverity
import com.intellij.openapi.editor.colors.TextAttributesKey
import javax.swing.Icon
import kotlin.jvm.JvmField

class GoSeveritiesProvider : SeveritiesProvider() {
    override fun getSeveritiesHighlightInfoTypes(): List<HighlightInfoType> {
        return listOf<HighlightInfoType>(
            SyntaxUpdateType(
                SYNTAX_UPDATE, SYNTAX_UPDATE_ATTRIBUTES
            )
        )
    }

    companion object {
        @JvmField
        val SYNTAX_UPDATE_ATTRIBUTES: TextAttributesKey = TextAttributesKey.createTextAttributesKey("GO_SYNTAX_UPDATE")

        @JvmField
        val SYNTAX_UPDATE: HighlightSeverity = HighlightSeverity(
            "SYNTAX_UPDATE",
            HighlightSeverity.INFORMATION.myVal + 10,
            GoBundle.messagePointer("go.syntax.update.severity"),
            GoBundle.messagePointer("go.syntax.update.severity.capitalized"),
            GoBundle.messagePointer("go.syntax.update.severity.count.message")
        )
    }
}

/**
 * Implementing Iconable lets this severity show GoIcons.SYNTAX_UPDATE wherever the platform
 * displays severity icons.
 */
private class SyntaxUpdateType(severity: HighlightSeverity, attributesKey: TextAttributesKey) :
    HighlightInfoType.HighlightInfoTypeImpl(severity, attributesKey), HighlightInfoType.Iconable {
    override fun getIcon(): Icon = GoIcons.SYNTAX_UPDATE
}
