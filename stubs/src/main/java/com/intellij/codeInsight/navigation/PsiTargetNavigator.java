package com.intellij.codeInsight.navigation;

import com.intellij.navigation.NavigationItem;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.IPopupChooserBuilder;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupFactory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.search.PsiElementProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Host stand-in: a popup that lists elements to choose one. The list shows each element's name; the choice goes
 * through the host's chooser popup (Host.ask).
 */
public class PsiTargetNavigator {
  private final List<PsiElement> myTargets;
  private Consumer<IPopupChooserBuilder<PsiElement>> myBuilderConsumer;
  private Object myPresentationProvider;
  private TargetUpdaterTask myUpdater;

  public PsiTargetNavigator(List<? extends PsiElement> targets) {
    myTargets = new ArrayList<>(targets);
  }

  public PsiTargetNavigator presentationProvider(Object provider) {
    myPresentationProvider = provider;
    return this;
  }

  public PsiTargetNavigator builderConsumer(Consumer<IPopupChooserBuilder<PsiElement>> consumer) {
    myBuilderConsumer = consumer;
    return this;
  }

  public PsiTargetNavigator updater(TargetUpdaterTask updater) {
    myUpdater = updater;
    return this;
  }

  public JBPopup createPopup(Project project, String title, PsiElementProcessor<PsiElement> processor) {
    if (myBuilderConsumer != null) {
      myBuilderConsumer.accept(new IPopupChooserBuilder<>() {
        @Override public IPopupChooserBuilder<PsiElement> setResizable(boolean resizable) { return this; }
        @Override public IPopupChooserBuilder<PsiElement> setMovable(boolean movable) { return this; }
        @Override public IPopupChooserBuilder<PsiElement> setSelectionMode(int selectionMode) { return this; }
      });
    }
    List<String> names = new ArrayList<>();
    for (PsiElement target : myTargets) {
      String name = target instanceof NavigationItem item ? item.getName() : null;
      names.add(name != null ? name : target.getText());
    }
    return JBPopupFactory.getInstance().createPopupChooserBuilder(names)
      .setSelectedValue(names.isEmpty() ? null : names.get(0), true)
      .setItemChosenCallback(name -> processor.execute(myTargets.get(names.indexOf(name))))
      .createPopup();
  }
}
