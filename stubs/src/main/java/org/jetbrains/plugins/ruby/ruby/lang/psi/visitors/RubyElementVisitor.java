package org.jetbrains.plugins.ruby.ruby.lang.psi.visitors;

import com.intellij.psi.PsiElementVisitor;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.classes.RClass;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RMethod;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RSingletonMethod;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.modules.RModule;

/** Host stand-in (Ruby front end, not rebuilt): a visitor of Ruby declarations. */
public class RubyElementVisitor extends PsiElementVisitor {
  public void visitRClass(RClass clazz) {
    visitElement(clazz);
  }

  public void visitRModule(RModule module) {
    visitElement(module);
  }

  public void visitRMethod(RMethod method) {
    visitElement(method);
  }

  public void visitRSingletonMethod(RSingletonMethod method) {
    visitElement(method);
  }
}
