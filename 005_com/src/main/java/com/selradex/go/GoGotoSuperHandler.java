package com.selradex.go;

import com.selradex.psi.GoNamedElement;
import com.selradex.psi.GoNamedSignatureOwner;
import com.selradex.psi.GoTypeSpec;
import com.selradex.psi.impl.GoTypeUtil;
import com.intellij.util.QueryExecutor;

import java.util.List;
import java.util.Objects;

/** Go's go-to-super: the interfaces of the project that a type implements. */
public final class GoGotoSuperHandler {
  private GoGotoSuperHandler() {
  }

  /** Hands on each interface (other than the type itself) whose every method the type has with an identical signature. */
  public static final QueryExecutor<GoTypeSpec, GoGotoUtil.Param> SUPER_SEARCH = (param, consumer) -> {
    GoNamedElement element = param.element();
    if (!(element instanceof GoTypeSpec type) || !element.isValid()) return true;
    List<GoNamedSignatureOwner> methods = type.getAllMethods();
    for (GoTypeSpec candidate : GoTypeContributor.allTypes(element.getProject())) {
      if (candidate.equals(type) || !GoTypeUtil.isInterface(candidate)) continue;
      boolean implemented = candidate.getAllMethods().stream().allMatch(
        required -> methods.stream().anyMatch(method -> Objects.equals(method.getName(), required.getName()) &&
                                                         GoTypeUtil.areSignaturesIdentical(method, required, true)));
      if (implemented && !consumer.process(candidate)) return false;
    }
    return true;
  };
}
