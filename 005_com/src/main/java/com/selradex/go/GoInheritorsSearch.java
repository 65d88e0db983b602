package com.selradex.go;

import com.selradex.psi.GoMethodSpec;
import com.selradex.psi.GoNamedElement;
import com.selradex.psi.GoNamedSignatureOwner;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.impl.GoTypeUtil;
import com.intellij.openapi.application.QueryExecutorBase;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.util.Processor;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/** Go's implementations searches: the types that implement an interface, and the methods that implement an interface method. */
public final class GoInheritorsSearch {
  private GoInheritorsSearch() {
  }

  /** Hands on each type of the project (other than the interface) whose go-to-super search finds the interface. */
  public static final QueryExecutorBase<GoNamedElement, GoGotoUtil.Param> INHERITORS_SEARCH = new QueryExecutorBase<>() {
    @Override
    public void processQuery(@NotNull GoGotoUtil.Param param, @NotNull Processor<? super GoNamedElement> consumer) {
      if (!(param.element() instanceof GoTypeSpec iface) || !iface.isValid() || !GoTypeUtil.isInterface(iface)) return;
      for (GoTypeSpec candidate : GoTypeContributor.allTypes(iface.getProject())) {
        if (candidate.equals(iface)) continue;
        // the super search stops at the interface when the candidate implements it
        boolean implementsIt = !GoGotoSuperHandler.SUPER_SEARCH.execute(GoGotoUtil.param(candidate), found -> !found.equals(iface));
        if (implementsIt && !consumer.process(candidate)) return;
      }
    }
  };

  /** Hands on the methods of the interface's implementations that have the interface method's name and signature. */
  public static final QueryExecutorBase<GoNamedElement, GoGotoUtil.Param> METHOD_INHERITORS_SEARCH = new QueryExecutorBase<>() {
    @Override
    public void processQuery(@NotNull GoGotoUtil.Param param, @NotNull Processor<? super GoNamedElement> consumer) {
      if (!(param.element() instanceof GoMethodSpec method) || !method.isValid()) return;
      GoTypeSpec iface = PsiTreeUtil.getParentOfType(method, GoTypeSpec.class);
      if (iface == null) return;
      INHERITORS_SEARCH.execute(GoGotoUtil.param(iface), type -> {
        for (GoNamedSignatureOwner implementation : ((GoTypeSpec)type).getAllMethods()) {
          if (Objects.equals(implementation.getName(), method.getName()) &&
              GoTypeUtil.areSignaturesIdentical(implementation, method, true) &&
              !consumer.process(implementation)) {
            return false;
          }
        }
        return true;
      });
    }
  };
}
