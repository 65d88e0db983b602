package com.intellij.codeInsight.daemon;

import com.intellij.openapi.editor.markup.GutterIconRenderer;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import java.util.function.Function;
import java.util.function.Supplier;
import javax.swing.Icon;

/** Host stand-in: a gutter mark of an element: its range, icon, tooltip and click handler. */
public class LineMarkerInfo<T extends PsiElement> {
  private final T element;
  private final TextRange range;
  private final Icon icon;
  private final Function<? super T, String> tooltipProvider;
  private final GutterIconNavigationHandler<T> navigationHandler;
  private final GutterIconRenderer.Alignment alignment;
  private final Supplier<String> accessibleNameProvider;

  public LineMarkerInfo(T element, TextRange range, Icon icon, Function<? super T, String> tooltipProvider,
                        GutterIconNavigationHandler<T> navigationHandler, GutterIconRenderer.Alignment alignment,
                        Supplier<String> accessibleNameProvider) {
    this.element = element;
    this.range = range;
    this.icon = icon;
    this.tooltipProvider = tooltipProvider;
    this.navigationHandler = navigationHandler;
    this.alignment = alignment;
    this.accessibleNameProvider = accessibleNameProvider;
  }

  public T getElement() {
    return element;
  }

  public TextRange getRange() {
    return range;
  }

  public Icon getIcon() {
    return icon;
  }

  public String getLineMarkerTooltip() {
    return tooltipProvider == null || element == null ? null : tooltipProvider.apply(element);
  }

  public GutterIconNavigationHandler<T> getNavigationHandler() {
    return navigationHandler;
  }

  public String getAccessibleName() {
    return accessibleNameProvider == null ? null : accessibleNameProvider.get();
  }

  public GutterIconRenderer createGutterRenderer() {
    return new LineMarkerGutterIconRenderer<>(this);
  }

  /** The gutter icon of a mark. */
  public static class LineMarkerGutterIconRenderer<T extends PsiElement> extends GutterIconRenderer {
    private final LineMarkerInfo<T> info;

    public LineMarkerGutterIconRenderer(LineMarkerInfo<T> info) {
      this.info = info;
    }

    public LineMarkerInfo<T> getLineMarkerInfo() {
      return info;
    }

    @Override
    public Icon getIcon() {
      return info.getIcon();
    }

    @Override
    public String getTooltipText() {
      return info.getLineMarkerTooltip();
    }

    @Override
    public Alignment getAlignment() {
      return info.alignment;
    }
  }
}
