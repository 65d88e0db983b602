// Host stand-in: icons as the protocol carries them (an icon resource's path) and their conversion back to icons.
package com.jetbrains.rd.ui.icons

import javax.swing.Icon
import javax.swing.ImageIcon

/** Host stand-in: an icon as the protocol carries it: the path of an image resource. */
class IconModel(val path: String)

/** The icon the model names, loaded from the class path; null when there is no such image. */
fun IconModel.fromModel(): Icon? = IconModel::class.java.classLoader.getResource(path.removePrefix("/"))?.let(::ImageIcon)
