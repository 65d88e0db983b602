package com.selradex.psi.impl;

import com.selradex.psi.GoNamedElement;
import com.intellij.navigation.ItemPresentation;
import com.intellij.navigation.NavigationItem;

import org.jetbrains.annotations.NotNull;

/** A Go declaration as a go-to popup lists it; it navigates to the declaration. */
public final class GoNavigationItem implements NavigationItem {
  private final @NotNull GoNamedElement myElement;

  public GoNavigationItem(@NotNull GoNamedElement element) {
    myElement = element;
  }

  public @NotNull GoNamedElement getNamedElement() {
    return myElement;
  }

  @Override
  public String getName() {
    return myElement.getName();
  }

  @Override
  public ItemPresentation getPresentation() {
    return myElement.getPresentation();
  }

  @Override
  public void navigate(boolean requestFocus) {
    myElement.navigate(requestFocus);
  }

  @Override
  public boolean canNavigate() {
    return myElement.canNavigate();
  }

  @Override
  public boolean canNavigateToSource() {
    return myElement.canNavigateToSource();
  }
}
