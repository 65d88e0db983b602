// Host stand-in: a completion item that runs a command instead of inserting text.
package com.intellij.codeInsight.completion.command

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementDecorator

class CommandCompletionLookupElement(delegate: LookupElement) : LookupElementDecorator<LookupElement>(delegate)
