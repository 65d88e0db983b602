package com.selradex.psi.impl.generics;

import com.selradex.psi.GoTypeParamDefinition;

import java.util.Map;

/** Go front end stand-in: the type arguments of an instantiation, by type parameter. */
public class GoSubstitution {
  public static final GoSubstitution EMPTY = new GoSubstitution(Map.of(), Map.of());

  private final Map<GoTypeParamDefinition, GoTypeArgument> myParams;
  private final Map<GoTypeParamDefinition, GoTypeArgument> myReceiverParams;

  public GoSubstitution(Map<GoTypeParamDefinition, GoTypeArgument> params, Map<GoTypeParamDefinition, GoTypeArgument> receiverParams) {
    myParams = params;
    myReceiverParams = receiverParams;
  }

  public Map<GoTypeParamDefinition, GoTypeArgument> getParams() {
    return myParams;
  }

  public Map<GoTypeParamDefinition, GoTypeArgument> getReceiverParams() {
    return myReceiverParams;
  }

  /** Whether the type arguments are the type parameters themselves, as inside a generic declaration. */
  public boolean isSelfRecursiveInstantiation() {
    for (Map.Entry<GoTypeParamDefinition, GoTypeArgument> entry : myParams.entrySet()) {
      GoTypeArgument argument = entry.getValue();
      if (argument == null || argument.type() == null || !argument.type().textMatches(String.valueOf(entry.getKey().getName()))) return false;
    }
    return !myParams.isEmpty();
  }
}
