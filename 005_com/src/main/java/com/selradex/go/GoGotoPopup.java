package com.selradex.go;

import com.selradex.psi.GoNamedElement;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopupFactory;
import com.intellij.util.QueryExecutor;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The popup of Go's go-to searches: runs the search, then goes to the only target or lets the user choose one. */
public final class GoGotoPopup {
  private GoGotoPopup() {
  }

  /**
   * Collects the targets that the search hands on and that pass the filter, sorted by the renderer. One target is
   * navigated to at once; several are offered in a chooser titled by {@code title} (given their number).
   * {@code findUsagesTitle} titles the host's usages view for the same list, which the chooser here replaces.
   */
  public static void showGotoPopup(@NotNull Project project,
                                   @Nullable MouseEvent event,
                                   @Nullable Editor editor,
                                   @NotNull Function<Integer, String> title,
                                   @NotNull String findUsagesTitle,
                                   @NotNull GoPopupItemPresentationProvider renderer,
                                   @NotNull QueryExecutor<? extends GoNamedElement, GoGotoUtil.Param> search,
                                   @NotNull GoGotoUtil.Param param,
                                   @NotNull Predicate<? super GoNamedElement> filter) {
    List<GoNamedElement> targets = new ArrayList<>();
    search.execute(param, target -> {
      if (filter.test(target)) targets.add(target);
      return true;
    });
    if (targets.isEmpty()) return;
    targets.sort(renderer.getItemWithPresentationComparator());
    if (targets.size() == 1) {
      navigate(targets.get(0));
      return;
    }
    List<Item> items = new ArrayList<>();
    for (GoNamedElement target : targets) items.add(new Item(target, renderer.getElementText(target)));
    JBPopupFactory.getInstance().createPopupChooserBuilder(items)
      .setSelectedValue(items.get(0), true)
      .setAdText(title.apply(targets.size()))
      .setItemChosenCallback(item -> navigate(item.target()))
      .createPopup()
      .showInFocusCenter();
  }

  /** A target with the text it is shown by. */
  private record Item(@NotNull GoNamedElement target, @NotNull String text) {
    @Override
    public String toString() {
      return text;
    }
  }

  private static void navigate(@NotNull GoNamedElement target) {
    if (target.canNavigate()) target.navigate(true);
  }
}
