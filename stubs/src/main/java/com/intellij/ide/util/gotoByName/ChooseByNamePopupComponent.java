package com.intellij.ide.util.gotoByName;

/** Host stand-in: a choose-by-name popup as its callers see it. */
public interface ChooseByNamePopupComponent {
  Object getChosenElement();

  abstract class Callback {
    public abstract void elementChosen(Object element);

    public void onClose() {
    }
  }
}
