/*
 * Builds two highlight layers from a Swing hierarchy, one for backend-control regions and one for
 * LuxFrontendPanel regions, plus an outline path, all in drawComponent's coordinates. A caller
 * passes components one at a time to handleComponent together with their ancestor chain. That
 * method adds or subtracts each component's visible rectangle from the layers, and falls back to
 * handleRenderersIfNeeded for trees, tables and lists outside any managed control. paint fills
 * whatever the areas hold at the time of the call, so it belongs after all components are handled;
 * it then strokes the outline. Registry keys and a client-property key come from decodeString,
 * which fills a per-slot cache in the companion object on first use.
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

/**
 * Collects the areas of backend controls and lux frontend panels in the coordinates of [drawComponent]
 * and paints them as highlight overlays.
 */
internal class AreaPainter(val drawComponent: Component, val g: Graphics2D) {
  /**
   * Union of backend-control regions; lux panels nested directly inside a backend control are cut
   * back out of it.
   */
  private val beControlShape = Area()
  /**
   * Union of lux panel regions, minus backend controls and plain components found directly inside
   * a lux panel.
   */
  private val luxControlShape = Area()
  /**
   * Outlines of lux panels whose nearest managed ancestor is a backend control; paint strokes them
   * but never fills them.
   */
  private val beControlLine = GeneralPath()

  fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
    // skip(1) ignores the first element of parents, so only a managed ancestor further along the
    // chain counts; the result is null when there is none, and the isBe/isLux checks below then
    // return false.
    val lastManagedParent = parents.skip(1).find { isLuxControl(it) || isBeControl(it) }
    val isBeControl = isBeControl(component)
    val isLuxControl = isLuxControl(component)
    val isBeControlParent = isBeControl(lastManagedParent)
    val isLuxControlParent = isLuxControl(lastManagedParent)
    if (isBeControl && isBeControlParent) {
      // BE control inside a BE control is already covered by its parent
      return
    }
    if (isLuxControl && isLuxControlParent) {
      // LuxFrontendPanel inside a LuxFrontendPanel is already covered by its parent
      return
    }
    // A component that is itself managed is handled before the parent-only cases, so a backend
    // control inside a lux panel lands in the BE layer and leaves a hole in the lux layer, e.g. a
    // 100x40 button leaves a 100x40 gap in the lux fill.
    if (isBeControl) {
      val component2dRectangle = component.visibleBounds(drawComponent)
      beControlShape.add(Area(component2dRectangle))

      // subtract sub layer shape
      if (isLuxControlParent) {
        luxControlShape.subtract(Area(component2dRectangle))
      }
      return
    }
    if (isLuxControl) {
      val component2dRectangle = component.visibleBounds(drawComponent)

      // lux panel area
      luxControlShape.add(Area(component2dRectangle))

      if (isBeControlParent) {
        beControlLine.append(component2dRectangle, false)

        // outline the lux panel inside a BE control and cut it out of the BE area
        val area = Area(component2dRectangle)
        beControlShape.subtract(area)
      }
      return
    }
    if (isLuxControlParent) {
      // inside a LuxFrontendPanel: remove this region from both layers
      val component2dRectangle = component.visibleBounds(drawComponent)
      luxControlShape.subtract(Area(component2dRectangle))
      beControlShape.subtract(Area(component2dRectangle))
      return
    }
    if (!isBeControlParent) {
      // not inside any managed control, look at the renderers
      handleRenderersIfNeeded(component)
    }
  }

  fun handleRenderersIfNeeded(component: JComponent) {
    // The registry flag picks the mode: when false, the loops below stop after the first row and
    // handleRenderer assigns the whole visible component to one layer; when true, each row or cell
    // is laid out and measured separately.
    val preciseHighlighting = Registry.get(decodeString(676059060 + 12180, -676059060 - 18885, 80179125566644L.toInt())).asBoolean()
    when (component) {
      is JTree -> {
        repeat(component.rowCount) { rowIndex ->
          val nodeValue = component.getPathForRow(rowIndex).lastPathComponent

          // Arguments are selected=false, expanded=false, leaf=true and hasFocus=false, so the
          // renderer reflects a plain unselected leaf.
          val rendererComponent = component.cellRenderer.getTreeCellRendererComponent(
            component, nodeValue, false, false, true, rowIndex, false
          )

          // Giving the renderer its row bounds lets handleRenderer shift child rectangles by the
          // renderer's x and y into tree coordinates.
          rendererComponent.bounds = component.getRowBounds(rowIndex)
          handleRenderer(component, rendererComponent, nodeValue, preciseHighlighting)

          // This return exits handleRenderersIfNeeded from inside repeat's inline lambda, so in
          // imprecise mode the first row decides for the whole tree.
          if (!preciseHighlighting) {
            return
          }
        }
      }
      is JTable -> {
        repeat(component.rowCount) { rowIndex ->
          repeat(component.columnCount) { columnIndex ->
            val value = component.getValueAt(rowIndex, columnIndex)
            val rendererComponent = component.getCellRenderer(rowIndex, columnIndex)
              .getTableCellRendererComponent(component, value, false, false, rowIndex, columnIndex)

            rendererComponent.bounds = component.getCellRect(rowIndex, columnIndex, false)
            handleRenderer(component, rendererComponent, value, preciseHighlighting)
          }
          // Checked after the inner column loop, so imprecise mode still visits every cell of row
          // 0 before returning.
          if (!preciseHighlighting) {
            return
          }
        }
      }
      is JList<*> -> {
        // The cast lets the renderer accept model elements of any type.
        @Suppress("UNCHECKED_CAST")
        component as JList<Any?>

        // The whole model is iterated, not only visible indices; in precise mode handleRenderer's
        // intersection with visibleRect drops off-screen cells.
        val size = component.model.size
        for (index in 0 until size) {
          val listValue = component.model.getElementAt(index)
          val rendererComponent = component.cellRenderer
            .getListCellRendererComponent(component, listValue, index, false, false)

          rendererComponent.bounds = component.getCellBounds(index, index)
          handleRenderer(component, rendererComponent, listValue, preciseHighlighting)
          if (!preciseHighlighting) {
            return
          }
        }
      }
    }
  }

  /**
   * Routes one renderer into a layer. In precise mode, unless the value is a BeControl, each
   * visible managed component inside the renderer adds its own clipped rectangle; otherwise the
   * whole visible component goes to one layer, chosen by the first managed node or by the value's
   * type.
   */
  fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?,
                     preciseHighlighting: Boolean) {
    var managedParent: Component? = null
    // Pre-order traversal starting at the renderer, keeping only visible components; despite the
    // name, this is the renderer and its descendants.
    val parents = UIUtil.uiTraverser(rendererComponent).preOrderDfsTraversal().filter { it.isVisible }
    val filter = parents.filter { isLuxControl(it) || isBeControl(it) }
    var accentBounds = Rectangle()
    if (preciseHighlighting && !isBeControlData(nodeValue)) {
      // lay out the renderer so that its children get real bounds
      UIUtil.layoutRecursively(rendererComponent)
      // Example: row bounds (0,40,300,20) with visibleRect (0,0,200,100) give (0,40,200,20); a row
      // at y=120 gives an empty rectangle and returns.
      accentBounds = rendererComponent.bounds.intersection(component.visibleRect)
      if (accentBounds.isEmpty) {
        // renderer is not visible, nothing to highlight
        return
      }
      filter.forEach { parent ->
        val layerShape = if (isBeControl(parent)) {
          beControlShape
        }
        else if (isLuxControl(parent)) {
          luxControlShape
        }
        else {
          return@forEach
        }

        // The managed node's own bounds are mapped into renderer coordinates and clipped to the
        // renderer's size.
        val rendererRectangle = SwingUtilities.convertRectangle(parent, Rectangle(parent.size), rendererComponent)
          .intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))
        if (rendererRectangle.isEmpty) {
          // part lies outside the renderer, nothing to highlight
          return@forEach
        }

        // The renderer's offset is added by hand before converting from component coordinates: a
        // 50x16 label at (10,2) in a renderer placed at (0,40) becomes (10,42,50,16).
        rendererRectangle.x += rendererComponent.x
        rendererRectangle.y += rendererComponent.y

        val component2dRectangle = SwingUtilities.convertRectangle(component, rendererRectangle, drawComponent)
        layerShape.add(Area(component2dRectangle))
      }
      return
    }
    else {
      accentBounds = component.visibleBounds(drawComponent)
      // first() is null when the renderer has no managed node, so the checks below fall through to
      // the value's type.
      managedParent = filter.first()
    }

    // Checked before the lux case, so a BeControl value or a backend-control renderer wins over
    // any lux ancestor.
    if (isBeControl(managedParent) || isBeControlData(nodeValue)) {
      beControlShape.add(Area(accentBounds))
      return
    }
    if (isLuxControl(managedParent)) {
      luxControlShape.add(Area(accentBounds))
      return
    }

    // neither a BE control nor a LuxFrontendPanel renderer, nothing to highlight
  }

  /**
   * Returns this component's visible rectangle in the coordinates of [drawComponent].
   * @see JComponent.getVisibleRect()
   */
  private fun JComponent.visibleBounds(drawComponent: Component): Rectangle {
    return SwingUtilities.convertRectangle(this, visibleRect, drawComponent)
  }


  fun paint() {
    // Each layer color combines a registry color with a separate registry alpha.
    val luxControlColor = getColor(
      Registry.get(decodeString(1168357980 + (-20312).toChar().code, -1168357980 - 31304, 51356092354805L.toInt())),
      Registry.get(decodeString(1168357980 + (-20309).toChar().code, 1168357980 + (-16755).toChar().code, 51356092354805L.toInt()))
    )
    val beControlColor = getColor(
      Registry.get(decodeString(1168357980 + (-20310).toChar().code, -1168357980 - 24899, 51356092354805L.toInt())),
      Registry.get(decodeString(1168357980 + (-20315).toChar().code, -1168357980 + -(-19509).toChar().code, 51356092354805L.toInt()))
    )
    if (!luxControlShape.isEmpty) {
      g.color = luxControlColor
      g.fill(luxControlShape)
    }
    if (!beControlShape.isEmpty) {
      g.color = beControlColor
      g.fill(beControlShape)
    }

    // The outline uses the backend color at full opacity and is drawn after both fills so it stays
    // on top.
    g.color = UIUtil.toAlpha(beControlColor, 255)
    g.draw(beControlLine)
  }

  private fun isBeControl(component: Component?): Boolean {
    // A non-null client property under the decoded key, or being a BeControlsAccessibleJPanel,
    // marks a backend control; null gives false.
    return component is JComponent && component.getClientProperty(decodeString(1434954360 + 21219, -1434954360 - 10028, 130327922591406L.toInt())) != null
           || component is BeControlsAccessibleJPanel
  }

  private fun isLuxControl(component: Component?): Boolean {
    return component is LuxFrontendPanel
  }

  private fun isBeControlData(data: Any?) = data is BeControl

  private fun getColor(color: RegistryValue, alpha: RegistryValue): Color {
    // MAGENTA is passed as the fallback when the registry value yields no color.
    val color = color.asColor(JBColor.MAGENTA)!!
    val alphaInt = alpha.asInteger()
    return UIUtil.toAlpha(color, alphaInt)
  }

  companion object {
    // strings are kept masked and decoded on first use
    private val encodedStrings: Array<String?>
    /**
     * Per-slot cache of decoded results, filled by decodeString; both arrays have 15 entries.
     */
    private val decodedStrings: Array<String?>

    /**
     * Indexed by the low byte of an entry's first char; the value is subtracted from both running
     * keys in decodeString.
     */
    private val CHAR_SHIFTS = intArrayOf(
      215, 111, 104, 30, 179, 34, 58, 174, 18, 71,
      181, 21, 78, 165, 23, 103, 16, 33, 170, 129,
      70, 95, 216, 198, 169, 7, 4, 72, 97, 230,
      144, 160, 227, 243, 191, 156, 182, 125, 56, 46,
      171, 183, 147, 63, 48, 124, 9, 76, 228, 105,
      8, 14, 90, 96, 122, 140, 80, 218, 65, 112,
      237, 143, 194, 241, 204, 2, 233, 37, 17, 152,
      209, 12, 32, 136, 208, 234, 252, 91, 150, 28,
      26, 207, 27, 166, 205, 31, 77, 222, 132, 139,
      221, 148, 142, 85, 35, 44, 87, 11, 202, 29,
      57, 176, 121, 107, 130, 242, 114, 25, 106, 138,
      69, 134, 127, 232, 219, 220, 94, 158, 206, 189,
      161, 93, 53, 146, 190, 250, 251, 238, 145, 5,
      39, 6, 188, 81, 55, 117, 73, 187, 88, 210,
      83, 59, 52, 133, 236, 212, 92, 223, 118, 102,
      79, 110, 68, 116, 113, 131, 254, 195, 24, 10,
      225, 99, 89, 175, 19, 64, 41, 253, 1, 61,
      192, 217, 244, 224, 45, 128, 75, 186, 43, 167,
      13, 109, 196, 38, 248, 42, 101, 157, 154, 200,
      229, 240, 197, 20, 184, 119, 255, 60, 66, 214,
      22, 54, 74, 164, 226, 82, 159, 149, 47, 62,
      235, 168, 84, 163, 193, 123, 180, 15, 247, 231,
      100, 141, 173, 86, 153, 108, 245, 115, 172, 177,
      0, 49, 120, 36, 249, 50, 199, 40, 213, 239,
      211, 3, 185, 67, 155, 246, 162, 201, 126, 135,
      98, 151, 137, 178, 51, 203
    )

    init {
      val strings = arrayOfNulls<String>(15)
      // The first pass fills slots from 0 and returns the next free slot, where the second pass
      // continues.
      val count = readChunks("", 13, 77, strings, 0)
      readChunks("", 17, 102, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(15)
    }

    // each chunk after the first is prefixed by its length
    private fun readChunks(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var position = 0
      var length = firstLength
      while (true) {
        // After each chunk, the next char's code gives the following chunk's length, so a length
        // can never exceed a char's range.
        target[count++] = unmaskChunk(data.substring(position, position + length), key)
        position += length
        if (position >= data.length) {
          return count
        }
        length = data[position].code
        position++
      }
    }

    private fun unmaskChunk(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        // The mask repeats with period 7 and is XORed with key, so positions 0 and 7 share the
        // same mask.
        val mask = when (index % 7) {
          0 -> 75
          1 -> 112
          2 -> 123
          3 -> 115
          4 -> 43
          5 -> 87
          else -> 111
        }
        chars[index] = (chars[index].code xor (key xor mask)).toChar()
        index++
      }
      while (index < chars.size)
      return String(chars).intern()
    }

    private fun decodeString(slotBits: Int, keyBits: Int, mask: Int): String {
      // The slot comes from XORing both arguments and a constant, keeping the low 16 bits; the
      // result has to fall in 0..14 to index the arrays.
      val slot = (slotBits xor mask xor 0x3bf8) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        val shift = CHAR_SHIFTS[chars[0].code and 0xff]
        val mixed = keyBits xor mask
        // Separate running keys for even and odd positions start from the low and second bytes of
        // mixed, each lowered by shift and wrapped into 0..255.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (index in chars.indices) {
          if (index % 2 == 0) {
            chars[index] = (chars[index].code xor evenKey).toChar()
            // The key is rotated right by 3 within a byte and XORed with the just-decoded char, so
            // each char depends on all earlier chars of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[index].code) and 0xff
          }
          else {
            chars[index] = (chars[index].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[index].code) and 0xff
          }
        }
        // Interned and cached, so each slot is decoded only once and later calls return the stored
        // string.
        decodedStrings[slot] = String(chars).intern()
      }
      return decodedStrings[slot]!!
    }
  }
}
