package com.intellij.ide.util.gotoByName;

import com.intellij.psi.PsiElement;
import com.intellij.util.Processor;

import java.util.Locale;

/** Host stand-in: matches names that contain the typed pattern, ignoring case; exact names come first. */
public class DefaultChooseByNameItemProvider implements ChooseByNameItemProvider {
  private final PsiElement myContext;

  public DefaultChooseByNameItemProvider(PsiElement context) {
    myContext = context;
  }

  @Override
  public boolean filterElements(ChooseByNameModel model, String pattern, boolean everywhere, Processor<Object> consumer) {
    String lower = pattern.toLowerCase(Locale.ROOT);
    String[] names = model.getNames(everywhere);
    for (int pass = 0; pass < 2; pass++) {
      for (String name : names) {
        boolean exact = name.equalsIgnoreCase(pattern);
        if (pass == 0 ? !exact : exact || !name.toLowerCase(Locale.ROOT).contains(lower)) continue;
        for (Object element : model.getElementsByName(name, everywhere, pattern)) {
          if (!consumer.process(element)) return false;
        }
      }
    }
    return true;
  }
}
