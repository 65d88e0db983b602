package com.intellij.psi;

import com.intellij.openapi.util.TextRange;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/** Host stand-in: the elements of a tree in pre-order, narrowed to a range and filtered. */
public final class SyntaxTraverser<T> implements Iterable<T> {
  private final PsiElement root;
  private final TextRange range;
  private final Predicate<? super T> filter;

  private SyntaxTraverser(PsiElement root, TextRange range, Predicate<? super T> filter) {
    this.root = root;
    this.range = range;
    this.filter = filter;
  }

  public static SyntaxTraverser<PsiElement> psiTraverser(PsiElement root) {
    return new SyntaxTraverser<>(root, null, e -> true);
  }

  /** Keeps the elements that intersect the range; subtrees outside it are skipped. */
  public SyntaxTraverser<T> onRange(TextRange range) {
    return new SyntaxTraverser<>(root, range, filter);
  }

  public SyntaxTraverser<T> filter(Predicate<? super T> condition) {
    Predicate<? super T> old = filter;
    return new SyntaxTraverser<T>(root, range, e -> old.test(e) && condition.test(e));
  }

  @SuppressWarnings("unchecked")
  public List<T> toList() {
    List<T> result = new ArrayList<>();
    walk(root, e -> {
      if (filter.test((T)e)) result.add((T)e);
    });
    return result;
  }

  private void walk(PsiElement element, java.util.function.Consumer<PsiElement> consumer) {
    if (range != null && !element.getTextRange().intersects(range)) return;
    consumer.accept(element);
    for (PsiElement child : element.getChildren()) walk(child, consumer);
  }

  @Override
  public Iterator<T> iterator() {
    return toList().iterator();
  }
}
