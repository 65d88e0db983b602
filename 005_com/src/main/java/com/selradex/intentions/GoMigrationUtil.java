package com.selradex.intentions;

import com.selradex.psi.GoParameterDeclaration;
import com.selradex.psi.GoReceiver;
import com.selradex.psi.GoSignature;
import com.selradex.psi.GoType;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/** Moving Go functions between forms, such as a method written as a function of its receiver. */
public final class GoMigrationUtil {
  private GoMigrationUtil() {
  }

  /** The parameter declarations of the method taken as a function: the receiver first, then the parameters. */
  public static @NotNull List<String> getParameterDeclarations(@NotNull GoReceiver receiver, @NotNull GoSignature signature) {
    List<String> result = new ArrayList<>();
    GoType receiverType = receiver.getType();
    String receiverName = receiver.getName();
    String typeText = receiverType != null ? receiverType.getText() : "";
    result.add(receiverName != null && !receiverName.isEmpty() ? receiverName + " " + typeText : typeText);
    for (GoParameterDeclaration declaration : signature.getParameters().getParameterDeclarationList()) {
      result.add(declaration.getText());
    }
    return result;
  }
}
