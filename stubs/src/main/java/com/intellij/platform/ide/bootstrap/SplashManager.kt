// Host stand-in: the splash screen shown while the host starts; the stand-in shows none.
package com.intellij.platform.ide.bootstrap

import java.awt.Window

/** Hides the splash screen before [window] shows, so that it is not covered; the stand-in has no splash to hide. */
fun hideSplashBeforeShow(window: Window?) {
}
