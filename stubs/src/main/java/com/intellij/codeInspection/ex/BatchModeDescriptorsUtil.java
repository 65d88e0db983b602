package com.intellij.codeInspection.ex;

import com.intellij.codeInspection.CommonProblemDescriptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Host stand-in: helpers for problems of the results view. */
public final class BatchModeDescriptorsUtil {
  private BatchModeDescriptorsUtil() {
  }

  public static CommonProblemDescriptor[] flattenDescriptors(CommonProblemDescriptor[][] packs) {
    List<CommonProblemDescriptor> result = new ArrayList<>();
    for (CommonProblemDescriptor[] pack : packs) if (pack != null) result.addAll(Arrays.asList(pack));
    return result.toArray(new CommonProblemDescriptor[0]);
  }
}
