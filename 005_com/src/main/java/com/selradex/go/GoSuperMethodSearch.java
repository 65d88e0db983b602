package com.selradex.go;

import com.selradex.psi.GoMethodDeclaration;
import com.selradex.psi.GoNamedElement;
import com.selradex.psi.GoNamedSignatureOwner;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.impl.GoTypeUtil;
import com.intellij.openapi.application.QueryExecutorBase;
import com.intellij.util.Processor;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/** Go's super-method search: the interface methods that a method implements. */
public final class GoSuperMethodSearch {
  private GoSuperMethodSearch() {
  }

  /**
   * Finds the type that has the method, and hands on the method of the same name and signature of each interface that
   * the type implements.
   */
  public static final QueryExecutorBase<GoNamedElement, GoGotoUtil.Param> GO_SUPER_METHOD_SEARCH = new QueryExecutorBase<>() {
    @Override
    public void processQuery(@NotNull GoGotoUtil.Param param, @NotNull Processor<? super GoNamedElement> consumer) {
      if (!(param.element() instanceof GoMethodDeclaration method) || !method.isValid()) return;
      for (GoTypeSpec type : GoTypeContributor.allTypes(method.getProject())) {
        if (!type.getAllMethods().contains(method)) continue;
        GoGotoSuperHandler.SUPER_SEARCH.execute(GoGotoUtil.param(type), iface -> {
          for (GoNamedSignatureOwner required : iface.getAllMethods()) {
            if (Objects.equals(required.getName(), method.getName()) &&
                GoTypeUtil.areSignaturesIdentical(method, required, true) &&
                !consumer.process(required)) {
              return false;
            }
          }
          return true;
        });
        return;
      }
    }
  };
}
