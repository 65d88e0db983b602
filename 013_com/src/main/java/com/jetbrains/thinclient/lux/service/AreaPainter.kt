/*
 * Collects screen regions from a Swing component tree into two filled shapes and one outline, then
 * paints them as translucent highlights over drawComponent. A caller passes components one at a
 * time to handleComponent, with their ancestor chain. Each component is classed as a Lux control
 * (a LuxFrontendPanel), a Be control (a marked client property or a BeControlsAccessibleJPanel) or
 * neither. Its visible rectangle, converted into drawComponent coordinates, is then added to or
 * cut from the matching Area, and trees, tables and lists outside any control are examined through
 * their cell renderers. paint reads only the accumulated shapes, so it belongs after all
 * handleComponent calls. Registry keys and the client property name come from a cached decoder in
 * the companion object.
 */
package com.jetbrains.thinclient.lux.service

import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.util.registry.RegistryValue
import com.intellij.ui.JBColor
import com.intellij.util.containers.JBIterable
import com.intellij.util.ui.UIUtil
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.ui.bindable.views.utils.BeControlsAccessibleJPanel
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Color
import java.awt.Component
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.geom.Area
import java.awt.geom.GeneralPath
import javax.swing.JComponent
import javax.swing.JList
import javax.swing.JTable
import javax.swing.JTree
import javax.swing.SwingUtilities

private class AreaPainter(
  val drawComponent: Component,
  val g: Graphics2D,
) {
  private val beControlShape = Area()
  private val luxControlShape = Area()
  /**
   * Outlines of Lux controls that sit inside a Be control; their fill is cut from the Be shape,
   * and paint strokes this path opaque so the boundary still shows.
   */
  private val beControlLine = GeneralPath()

  fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
    // The first element of parents is skipped; find yields the first remaining Lux or Be control,
    // or null, in which case both checks below report false.
    val nearestControlFromRoot = parents.skip(1).find { isLuxControl(it) || isBeControl(it) }
    val componentIsBeControl = isBeControl(component)
    val componentIsLuxControl = isLuxControl(component)

    val nearestControlIsBeControl = isBeControl(nearestControlFromRoot)
    val nearestControlIsLuxControl = isLuxControl(nearestControlFromRoot)

    // A control whose nearest enclosing control is of the same kind is skipped, so only controls
    // under the other kind, or under none, contribute.
    if (componentIsBeControl && nearestControlIsBeControl) return
    if (componentIsLuxControl && nearestControlIsLuxControl) return

    if (componentIsBeControl) {
      val bounds = visibleBounds(component, drawComponent)
      beControlShape.add(Area(bounds))
      // A Be control inside a Lux one is cut from the Lux shape so that region carries only the Be
      // fill.
      if (nearestControlIsLuxControl) {
        luxControlShape.subtract(Area(bounds))
      }
    }
    else if (componentIsLuxControl) {
      val bounds = visibleBounds(component, drawComponent)
      luxControlShape.add(Area(bounds))
      if (nearestControlIsBeControl) {
        beControlLine.append(bounds, false)
        beControlShape.subtract(Area(bounds))
      }
    }
    else if (nearestControlIsLuxControl) {
      val bounds = visibleBounds(component, drawComponent)
      luxControlShape.subtract(Area(bounds))
      beControlShape.subtract(Area(bounds))
    }
    else if (nearestControlIsBeControl) {
      // no-op
    }
    else {
      // Only components with no enclosing control reach renderer inspection; types other than
      // tree, table and list are ignored there.
      handleRenderersIfNeeded(component)
    }
  }

  fun handleRenderersIfNeeded(component: JComponent) {
    // The registry flag picks between checking every cell and letting the first row decide for the
    // whole component.
    val preciseHighlighting = Registry.get(decryptString(-1437782962, 1437780337, 77950799240414L.toInt())).asBoolean()

    if (component is JTree) {
      for (row in 0..<component.rowCount) {
        val node = component.getPathForRow(row).lastPathComponent
        // Renderers are requested unselected, without focus and, for trees, collapsed and as a
        // leaf, so the result does not depend on selection.
        val renderer = component.cellRenderer.getTreeCellRendererComponent(component, node, false, false, true, row, false)
        renderer.bounds = component.getRowBounds(row)

        handleRenderer(component, renderer, node, preciseHighlighting)

        // When the flag is off, the loop ends after row 0; an empty tree, with rowCount 0, adds
        // nothing.
        if (!preciseHighlighting) break
      }
      return
    }

    if (component is JTable) {
      for (row in 0..<component.rowCount) {
        for (column in 0..<component.columnCount) {
          val value = component.getValueAt(row, column)
          val renderer = component.getCellRenderer(row, column).getTableCellRendererComponent(component, value, false, false, row, column)
          renderer.bounds = component.getCellRect(row, column, false)

          handleRenderer(component, renderer, value, preciseHighlighting)
        }

        // For tables the break comes after the whole first row, so with 3 columns and the flag
        // off, 3 renderers are checked.
        if (!preciseHighlighting) break
      }
      return
    }

    if (component is JList<*>) {
      @Suppress("UNCHECKED_CAST")
      val list = component as JList<Any?>

      for (index in 0..<list.model.size) {
        val value = list.model.getElementAt(index)
        // Throws if the list has no cell renderer.
        val rendererComponent = list.cellRenderer!!.getListCellRendererComponent(list, value, index, false, false)
        rendererComponent.bounds = list.getCellBounds(index, index)

        handleRenderer(component, rendererComponent, value, preciseHighlighting)

        if (!preciseHighlighting) break
      }
    }
  }

  fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?, preciseHighlighting: Boolean) {
    // Pre-order traversal lists outer controls before nested ones; the sequence is lazy and is
    // filtered again on each pass.
    val controls = UIUtil.uiTraverser(rendererComponent).preOrderDfsTraversal()
      .filter { it.isVisible }
      .filter { isLuxControl(it) || isBeControl(it) }
    // A cell whose value is itself a BeControl skips precise mode and marks the whole component as
    // Be.
    val highlightControls = preciseHighlighting && !isBeControlData(nodeValue)

    if (highlightControls) {
      // Renderer components are not part of the shown hierarchy, so they are laid out here to give
      // their children sizes and positions for the bounds just set.
      UIUtil.layoutRecursively(rendererComponent)

      val isVisible = !rendererComponent.bounds.intersection(component.visibleRect).isEmpty

      if (isVisible) {
        for (control in controls) {
          val areaToAdd = when {
            isBeControl(control) -> beControlShape
            isLuxControl(control) -> luxControlShape
            else -> continue
          }

          // Worked case: a control 10x4 at (5,2) inside a renderer 12 wide located at (0,40) gives
          // (5,2,10,4), is clipped to (5,2,7,4), and is shifted to (5,42,7,4) in the component's
          // coordinates before conversion to drawComponent.
          val bounds = Rectangle(control.size)
          val boundsOnRendererComponent = SwingUtilities.convertRectangle(control, bounds, rendererComponent)
          val visibleInRenderer = boundsOnRendererComponent.intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))

          if (visibleInRenderer.isEmpty) continue

          // The renderer is not a child of component, so its offset is added by hand before
          // converting from component's space.
          visibleInRenderer.x += rendererComponent.x
          visibleInRenderer.y += rendererComponent.y
          val visibleInComponent = SwingUtilities.convertRectangle(component, visibleInRenderer, drawComponent)

          areaToAdd.add(Area(visibleInComponent))
        }
      }
    }
    else {
      val visibleBounds = visibleBounds(component, drawComponent)
      // The outermost control decides for the whole visible area. With no control found, the data
      // value alone can still select the Be shape.
      val nearestControlFromRoot = controls.first()
      if (isBeControl(nearestControlFromRoot) || isBeControlData(nodeValue)) {
        beControlShape.add(Area(visibleBounds))
      }
      else if (isLuxControl(nearestControlFromRoot)) {
        luxControlShape.add(Area(visibleBounds))
      }
    }
  }

  private fun visibleBounds(component: JComponent, drawComponent: Component): Rectangle {
    // visibleRect is in the component's own coordinates; converting it puts every shape in
    // drawComponent's space.
    return SwingUtilities.convertRectangle(component, component.visibleRect, drawComponent)
  }

  /**
   * Each colour is built from a pair of registry values: a colour and an alpha.
   */
  fun paint() {
    val luxHighlightingColor = getColor(
      Registry.get(decryptString(921250490, -921266223, 29526978910759L.toInt())),
      Registry.get(decryptString(921250489, -921264848, 29526978910759L.toInt()))
    )

    val beHighlightingColor = getColor(
      Registry.get(decryptString(921250488, 921259208, 29526978910759L.toInt())),
      Registry.get(decryptString(921250495, 921258306, 29526978910759L.toInt()))
    )

    // Lux is filled first, so the Be fill lies on top wherever the two overlap.
    if (!luxControlShape.isEmpty) {
      g.color = luxHighlightingColor
      g.fill(luxControlShape)
    }

    if (!beControlShape.isEmpty) {
      g.color = beHighlightingColor
      g.fill(beControlShape)
    }

    // The outline uses the Be colour at full opacity.
    g.color = UIUtil.toAlpha(beHighlightingColor, 255)
    g.draw(beControlLine)
  }

  private fun isBeControl(component: Component?): Boolean {
    // Any non-null value of the client property marks a Be control.
    return (component is JComponent && component.getClientProperty(decryptString(-461307673, -461305867, 24898386718846L.toInt())) != null) || component is BeControlsAccessibleJPanel
  }

  private fun isLuxControl(component: Component?): Boolean {
    return component is LuxFrontendPanel
  }

  private fun isBeControlData(data: Any?): Boolean {
    return data is BeControl
  }

  private fun getColor(color: RegistryValue, alpha: RegistryValue): Color {
    // An unparsable colour value falls back to magenta; the alpha comes from the integer registry
    // value.
    return UIUtil.toAlpha(color.asColor(JBColor.MAGENTA)!!, alpha.asInteger())
  }

  companion object {
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    init {
      // Unpacks the encoded string constants from two packed blobs, each with its own key
      val strings = arrayOfNulls<String>(15)
      var count = 0
      var packed = ""
      var packedLength = packed.length
      var partLength = 13
      var position = -1
      var key = 125
      var secondBlob = false
      // The first segment of each blob has a fixed length: 13 for the first blob and 17 for the
      // second. Every character is XORed with the blob key combined with a seven-entry repeating
      // mask.
      while (true) {
        position++
        val chars = packed.substring(position, position + partLength).toCharArray()
        var index = 0
        do {
          val mask = when (index % 7) {
            0 -> 17
            1 -> 50
            2 -> 102
            3 -> 64
            4 -> 104
            5 -> 8
            else -> 57
          }
          chars[index] = (chars[index].code xor (key xor mask)).toChar()
          index++
        } while (index < chars.size)
        strings[count++] = String(chars).intern()
        position += partLength
        // The character after a segment gives the next segment's length. When a blob is exhausted,
        // the second blob is loaded once, and the loop ends after it.
        if (position < packedLength) {
          partLength = packed[position].code
          continue
        }
        if (secondBlob) break
        packed = ""
        packedLength = packed.length
        partLength = 17
        position = -1
        key = 15
        secondBlob = true
      }
      encryptedStrings = strings
      // This is the cache for decryptString, filled lazily with one slot per encoded string.
      decryptedStrings = arrayOfNulls(15)
    }

    // Decodes one encoded string constant on first use and caches it
    private fun decryptString(index: Int, seed: Int, salt: Int): String {
      // The slot mixes index and salt with a fixed constant and keeps the low 16 bits; it must
      // land below 15 to index the arrays.
      val slot = (index xor salt xor 0xfffff094.toInt()) and 0xffff
      // Decoding happens only on the first request for a slot; later calls return the cached,
      // interned string.
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val keys = intArrayOf(
          129, 24, 117, 78, 163, 126, 6, 56, 11, 35, 232, 134, 157, 67, 250, 149,
          239, 41, 89, 48, 206, 216, 40, 200, 61, 5, 15, 147, 124, 62, 212, 138,
          151, 213, 87, 92, 49, 189, 38, 204, 133, 12, 198, 132, 215, 228, 156, 222,
          75, 150, 86, 18, 83, 0, 57, 140, 190, 248, 130, 240, 251, 76, 80, 154,
          208, 183, 158, 63, 42, 152, 97, 29, 8, 221, 13, 44, 74, 162, 45, 59,
          70, 14, 176, 50, 182, 174, 230, 112, 168, 146, 238, 30, 20, 7, 90, 1,
          142, 113, 136, 237, 53, 94, 195, 108, 173, 255, 85, 60, 143, 23, 167, 114,
          33, 153, 58, 55, 243, 186, 10, 128, 160, 175, 234, 180, 155, 119, 169, 26,
          21, 188, 79, 211, 135, 194, 69, 196, 224, 225, 82, 118, 22, 51, 220, 233,
          66, 36, 148, 141, 172, 236, 96, 217, 171, 191, 223, 192, 201, 241, 159, 32,
          101, 4, 227, 122, 184, 52, 244, 43, 247, 3, 19, 105, 27, 187, 137, 34,
          46, 165, 166, 115, 219, 73, 164, 179, 9, 139, 242, 71, 161, 31, 54, 144,
          28, 253, 145, 110, 202, 65, 17, 185, 77, 95, 99, 197, 131, 16, 245, 84,
          210, 229, 246, 205, 181, 127, 64, 199, 254, 178, 102, 81, 68, 235, 103, 218,
          231, 39, 25, 98, 203, 177, 109, 121, 47, 125, 72, 104, 249, 207, 93, 111,
          91, 2, 107, 120, 116, 88, 37, 252, 209, 123, 193, 106, 170, 214, 226, 100
        )
        // The first encoded character selects a byte from this 256-entry table.
        val key = keys[chars[0].code and 0xff]
        val combined = seed xor salt
        // The two running keys come from the low byte and the second byte of seed xor salt, each
        // reduced by the table byte modulo 256.
        var evenKey = (combined and 0xff) - key
        if (evenKey < 0) evenKey += 256
        var oddKey = ((combined and 0xffff) ushr 8) - key
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate keys. After each character, its key is rotated right
        // by 3 bits within one byte and XORed with the decoded character, so each character
        // depends on the earlier ones of the same parity.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
