package com.selradex.inspections.fmtstring

import com.selradex.inspections.core.GoCallableDescriptor
import com.selradex.psi.GoNamedSignatureOwner
import com.intellij.ide.util.gotoByName.ChooseByNamePopup
import com.intellij.ide.util.gotoByName.ChooseByNamePopupComponent

/** Adds the function chosen in the popup to the page's pending exclusions and to its list, once. */
class GoPrintfFuncsConfigurableCreateComponentComponentClosure1x1(
  private val popup: ChooseByNamePopup,
  private val configurable: GoPrintfFuncsConfigurable,
) : ChooseByNamePopupComponent.Callback() {
  override fun elementChosen(element: Any?) {
    val owner = element as? GoNamedSignatureOwner ?: return
    val descriptor = GoCallableDescriptor.of(owner, owner, false) ?: return
    if (configurable.model.contains(descriptor)) return
    configurable.toAdd.add(descriptor)
    configurable.model.addElement(descriptor)
  }
}
