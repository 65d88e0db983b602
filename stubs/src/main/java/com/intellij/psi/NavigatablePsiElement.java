package com.intellij.psi;

import com.intellij.navigation.NavigationItem;

/** Host stand-in: an element the user can be taken to. */
public interface NavigatablePsiElement extends PsiElement, NavigationItem {
}
