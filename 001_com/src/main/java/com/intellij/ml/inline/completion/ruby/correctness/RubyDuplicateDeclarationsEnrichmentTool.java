/*
 * Marks declarations inside an inline completion suggestion that redeclare something already
 * present in a Ruby file. runForElement dispatches the given element to an anonymous
 * RubyElementVisitor, which handles classes, modules, methods and singleton methods. Each handler
 * first maps the declaration's name onto the suggestion text and skips the element when that
 * yields no range. It then looks for another declaration of the same kind with an equal FQN. A
 * match appends one CRITICAL CorrectnessError to a list that the visitor shares with
 * runForElement, which returns that list.
 */
package com.intellij.ml.inline.completion.ruby.correctness;

import com.intellij.ml.inline.completion.features.correctness.CorrectnessError;
import com.intellij.ml.inline.completion.features.correctness.EnrichmentTool;
import com.intellij.ml.inline.completion.features.correctness.OnRangeElementsEnrichmentTool;
import com.intellij.ml.inline.completion.features.correctness.Severity;
import com.intellij.ml.inline.completion.features.correctness.SpecialRange;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;
import com.intellij.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RFile;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.classes.RClass;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.classes.RObjectClass;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RMethod;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RSingletonMethod;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.modules.RModule;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RContainer;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.holders.utils.RContainerUtilCore;
import org.jetbrains.plugins.ruby.ruby.lang.psi.visitors.RubyElementVisitor;

/**
 * Only the four visit methods below produce errors, so an element of any other kind yields an
 * empty list.
 */
final class RubyDuplicateDeclarationsEnrichmentTool extends OnRangeElementsEnrichmentTool {
  RubyDuplicateDeclarationsEnrichmentTool() {
    // Registers under the red-code-analysis aspect, so its results count as compile-level
    // correctness problems.
    super(EnrichmentTool.Aspect.RED_CODE_ANALYSIS);
  }
  
  @Override
  @NotNull
  public List<SpecialRange> runForElement(@NotNull PsiFile originalFile, int suggestionOffset, @NotNull String suggestion, @NotNull PsiElement element) {
    // Other languages' files are skipped outright because the Ruby PSI types checked below cannot
    // occur in them.
    if (!(originalFile instanceof RFile)) {
      return Collections.emptyList();
    } 
    // Captured by the visitor below and filled only by its handlers; it is returned after accept
    // finishes.
    List<SpecialRange> errors = new ArrayList<>();
    // Reports a declaration from the suggestion when another declaration of the same kind has the same FQN
    PsiElementVisitor visitor = new RubyElementVisitor() {
        // Searches the whole containing file, so a class counts as duplicated even when the
        // earlier declaration is nested elsewhere, provided the nested FQNs are equal.
        public void visitRClass(@NotNull RClass clazz) {
          FQN fqn = clazz.getFQNWithNesting();
          // An invalid FQN could wrongly equal other invalid FQNs, so such classes are not
          // checked.
          if (fqn == FQN.INVALID) {
            return;
          }
          // A class without a name, or whose name falls outside the suggestion, gives null here
          // and is ignored.
          TextRange location = ObjectUtils.doIfNotNull(clazz.getClassName(), name -> getLocationInSuggestion(name.getTextRange(), suggestionOffset, suggestion));
          if (location == null) {
            return;
          }
          // Uses the element's own containing file, not originalFile, as the search scope.
          PsiFile file = clazz.getContainingFile();
          if (file instanceof RFile) {
            for (RContainer container : RContainerUtilCore.getStructureElementsRecursively((RFile)file)) {
              // Skips the class itself and every RObjectClass, and compares only with other RClass
              // containers.
              if (!clazz.equals(container) && !(container instanceof RObjectClass)) {
                if (container instanceof RClass) {
                  // For example, a suggested "class Foo" in a file that already contains "class
                  // Foo" has an equal FQN and yields one error over the suggested name.
                  if (fqn.equals(container.getFQNWithNesting())) {
                    errors.add(new CorrectnessError(location, Severity.CRITICAL, RubyDuplicateDeclarationsEnrichmentTool.class.getSimpleName()));
                    // Stops after the first match, so each declaration produces at most one error.
                    break;
                  } 
                }
              } 
            } 
          }
        }
        
        // Unlike classes, methods are compared only with the statements of their own parent
        // container, not with the whole file.
        public void visitRMethod(@NotNull RMethod method) {
          RContainer container = method.getParentContainer();
          PsiElement identifier = method.getNameIdentifier();
          // A method with no parent container or no name identifier cannot be located or compared,
          // so it is skipped.
          if (container == null || identifier == null) {
            return;
          }
          TextRange location = getLocationInSuggestion(identifier.getTextRange(), suggestionOffset, suggestion);
          if (location == null) {
            return;
          }
          for (PsiElement statement : container.getStatements()) {
            if (statement instanceof RMethod) {
              RMethod anotherMethod = (RMethod)statement;
              if (!method.equals(statement)) {
                // Sibling methods whose FQNs, nesting included, are equal count as a redefinition.
                if (method.getFQNWithNesting().equals(anotherMethod.getFQNWithNesting())) {
                  errors.add(new CorrectnessError(location, Severity.CRITICAL, RubyDuplicateDeclarationsEnrichmentTool.class.getSimpleName()));
                  break;
                } 
              } 
            } 
          } 
        }
        
        // Follows the same file-wide search as visitRClass but matches only RModule containers, so
        // a class and a module with the same FQN are not reported.
        public void visitRModule(@NotNull RModule module) {
          FQN fqn = module.getFQNWithNesting();
          if (fqn == FQN.INVALID) {
            return;
          }
          TextRange location = ObjectUtils.doIfNotNull(module.getModuleName(), name -> getLocationInSuggestion(name.getTextRange(), suggestionOffset, suggestion));
          if (location == null) {
            return;
          }
          PsiFile file = module.getContainingFile();
          if (file instanceof RFile) {
            for (RContainer container : RContainerUtilCore.getStructureElementsRecursively((RFile)file)) {
              if (!module.equals(container) && container instanceof RModule) {
                if (fqn.equals(container.getFQNWithNesting())) {
                  errors.add(new CorrectnessError(location, Severity.CRITICAL, RubyDuplicateDeclarationsEnrichmentTool.class.getSimpleName()));
                  break;
                } 
              } 
            } 
          }
        }
        
        // Mirrors visitRMethod, but compares only with sibling singleton methods.
        public void visitRSingletonMethod(@NotNull RSingletonMethod method) {
          RContainer container = method.getParentContainer();
          PsiElement identifier = method.getNameIdentifier();
          if (container == null || identifier == null) {
            return;
          }
          TextRange location = getLocationInSuggestion(identifier.getTextRange(), suggestionOffset, suggestion);
          if (location == null) {
            return;
          }
          for (PsiElement statement : container.getStatements()) {
            if (statement instanceof RSingletonMethod) {
              RSingletonMethod anotherMethod = (RSingletonMethod)statement;
              if (!method.equals(statement)) {
                if (method.getFQNWithNesting().equals(anotherMethod.getFQNWithNesting())) {
                  errors.add(new CorrectnessError(location, Severity.CRITICAL, RubyDuplicateDeclarationsEnrichmentTool.class.getSimpleName()));
                  break;
                } 
              } 
            } 
          } 
        }
      };
    // Calls whichever visit method matches the element's type, and that method fills errors before
    // the list is returned.
    element.accept(visitor);
    return errors;
  }
}
