package com.selradex.intentions;

import com.intellij.codeInsight.intention.PsiElementBaseIntentionAction;

/** The base of Go's intentions: they work on the element at the caret. */
public abstract class GoBaseIntentionAction extends PsiElementBaseIntentionAction {
}
