package com.intellij.structuralsearch;

import com.intellij.codeInsight.template.TemplateContextType;
import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileFactory;
import com.intellij.structuralsearch.impl.matcher.CompiledPattern;
import com.intellij.structuralsearch.impl.matcher.GlobalMatchingVisitor;
import com.intellij.structuralsearch.impl.matcher.PatternTreeContext;
import com.intellij.structuralsearch.impl.matcher.compiler.GlobalCompilingVisitor;
import com.intellij.structuralsearch.plugin.ui.Configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * Host stand-in: a language's part of structural search (registered as com.intellij.structuralsearch.profile): how its
 * patterns are parsed, compiled and matched.
 */
public abstract class StructuralSearchProfile {
  public static final String PATTERN_PLACEHOLDER = "$$PATTERN_PLACEHOLDER$$";

  public abstract void compile(PsiElement[] elements, GlobalCompilingVisitor globalVisitor);

  public abstract PsiElementVisitor createMatchingVisitor(GlobalMatchingVisitor globalVisitor);

  public abstract boolean isMyLanguage(Language language);

  public abstract CompiledPattern createCompiledPattern();

  /** The text a pattern is placed in (at the placeholder) to parse it. */
  public String getContext(String pattern, Language language, String contextId) {
    return PATTERN_PLACEHOLDER;
  }

  public Class<? extends TemplateContextType> getTemplateContextTypeClass() {
    return null;
  }

  public LanguageFileType getDefaultFileType(LanguageFileType fileType) {
    return fileType;
  }

  public boolean isIdentifier(PsiElement element) {
    return false;
  }

  public Configuration[] getPredefinedTemplates() {
    return new Configuration[0];
  }

  /** Checks a compiled pattern; throws MalformedPatternException when it cannot be searched for. */
  public void checkSearchPattern(CompiledPattern pattern) {
  }

  /** The pattern's elements: its text parsed in its context, the elements that lie in the pattern's range. */
  public PsiElement[] createPatternTree(String text, PatternTreeContext context, LanguageFileType fileType, Language language,
                                        String contextId, Project project, boolean physical) {
    String contextText = getContext(text, language, contextId);
    int offset = Math.max(contextText.indexOf(PATTERN_PLACEHOLDER), 0);
    String fileText = contextText.contains(PATTERN_PLACEHOLDER) ? contextText.replace(PATTERN_PLACEHOLDER, text) : text;
    PsiFile file = PsiFileFactory.getInstance(project)
      .createFileFromText("__dummy." + fileType.getDefaultExtension(), language, fileText, physical, false, false, null);
    List<PsiElement> result = new ArrayList<>();
    collect(file, new TextRange(offset, offset + text.length()), result);
    return result.toArray(PsiElement.EMPTY_ARRAY);
  }

  private static void collect(PsiElement parent, TextRange range, List<PsiElement> result) {
    for (PsiElement child : parent.getChildren()) {
      TextRange childRange = child.getTextRange();
      if (range.contains(childRange)) result.add(child);
      else if (childRange.intersects(range)) {
        if (child.getChildren().length == 0) result.add(child);
        else collect(child, range, result);
      }
    }
  }
}
