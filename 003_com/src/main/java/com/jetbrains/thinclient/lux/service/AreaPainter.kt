/*
 * Collects the on-screen regions of two kinds of marked controls under one draw component and
 * fills them with translucent colors. The caller feeds components one by one into handleComponent
 * together with their ancestor chain. Each call adds rectangles to, or cuts them from, two Area
 * accumulators and an outline path, all in drawComponent coordinates. Lists, trees and tables with
 * no marked ancestor are sampled through their cell renderers in handleRenderersIfNeeded and
 * handleRenderer. paint then reads colors from Registry and fills both areas, so every
 * handleComponent call must come before paint, and registry keys are produced by decryptString in
 * the companion.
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
import javax.swing.ListCellRenderer
import javax.swing.SwingUtilities

/**
 * Holds the accumulated shapes for one Graphics2D; nothing here clears them, so a reused instance
 * keeps adding to earlier results.
 */
private class AreaPainter(
    val drawComponent: Component,
    val g: Graphics2D,
) {
    // Use areas to catch intersection among nested components
    private val beControlShape = Area()
    /**
     * Filled with the rectangle indicator color; be controls nested inside a lux control cut holes
     * in it.
     */
    private val luxControlShape = Area()
    /**
     * Collects outlines of lux controls nested inside be controls, stroked after the fills so
     * their border stays visible over the be color.
     */
    private val beControlLine = GeneralPath() // Line is unfilled shape

    fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
        // The first element of parents is skipped; only the nearest remaining ancestor that is a
        // lux or be control decides nesting, and farther ancestors are ignored.
        val parent = parents.skip(1).find { it.isLuxControl() || it.isBeControl() }
        val beControl = component.isBeControl()
        val luxControl = component.isLuxControl()
        val parentBeControl = parent?.isBeControl() == true
        val parentLuxControl = parent?.isLuxControl() == true

        // a control inside a control of the same kind is already covered by its parent
        if (beControl && parentBeControl) {
            return
        }
        if (luxControl && parentLuxControl) {
            return
        }

        // Example: a be control inside a lux panel adds its rectangle to the be area and removes
        // it from the lux area, so the overlap shows only the be color.
        if (beControl) {
            val referenceBounds = component.visibleBounds(drawComponent)
            beControlShape.add(Area(referenceBounds))
            if (parentLuxControl) {
                luxControlShape.subtract(Area(referenceBounds))
            }
            return
        }
        // A lux control inside a be control is moved out of the be area into the lux area, and its
        // border is kept as an outline.
        if (luxControl) {
            val referenceBounds = component.visibleBounds(drawComponent)
            luxControlShape.add(Area(referenceBounds))
            if (parentBeControl) {
                beControlLine.append(referenceBounds, false)
                beControlShape.subtract(Area(referenceBounds))
            }
            return
        }
        // An unmarked component inside a lux control leaves a hole in both areas. Area.subtract
        // only removes what was already added, so ancestors must be handled before their
        // descendants.
        if (parentLuxControl) {
            val referenceBounds = component.visibleBounds(drawComponent)
            luxControlShape.subtract(Area(referenceBounds))
            beControlShape.subtract(Area(referenceBounds))
            return
        }

        // Only components with no marked ancestor are searched for renderers; those under a be
        // control are left alone.
        if (!parentBeControl) {
            handleRenderersIfNeeded(component)
        }
    }

    fun handleRenderersIfNeeded(component: JComponent) {
        // The precise flag is read from Registry on every call, so a change takes effect on the
        // next pass.
        val preciseModeEnabled = Registry.get(decryptString(1852936590 + 1994, 1852936590 + 7274, 105580739012578L.toInt())).asBoolean()
        when (component) {
            is JTree -> {
                // Each row is rendered as an unselected, unfocused leaf, and the renderer is given
                // the row's bounds in tree coordinates so handleRenderer can map its children.
                for (row in 0 until component.rowCount) {
                    val node = component.getPathForRow(row).lastPathComponent
                    val renderer = component.cellRenderer.getTreeCellRendererComponent(
                        // jTree, object value, selected, expanded, leaf, row, hasFocus
                        component, node, false, false, true, row, false
                    )

                    renderer.bounds = component.getRowBounds(row)
                    handleRenderer(component, renderer, node, preciseModeEnabled)

                    // Without precise mode only the first row is sampled, because handleRenderer
                    // then colors the whole tree from that one row.
                    if (!preciseModeEnabled) {
                        break
                    }
                }
            }
            is JTable -> {
                // A table row samples every column; without precise mode only the first row is
                // checked.
                for (row in 0 until component.rowCount) {
                    for (column in 0 until component.columnCount) {
                        val cell = component.getValueAt(row, column)
                        val renderer = component.getCellRenderer(row, column).getTableCellRendererComponent(
                            // jTable, value, isSelected, hasFocus, row, column
                            component, cell, false, false, row, column
                        )
                        renderer.bounds = component.getCellRect(row, column,  false)
                        handleRenderer(component, renderer, cell, preciseModeEnabled)
                    }

                    if (!preciseModeEnabled) {
                        break
                    }
                }
            }
            is JList<*> -> {
                // An empty model yields no iterations and leaves both areas unchanged.
                for (index in 0 until component.model.size) {
                    val element = component.model.getElementAt(index)
                    // The renderer is declared with a wildcard type, so it is cast to accept Any?
                    // values.
                    @Suppress("UNCHECKED_CAST")
                    val renderer = (component.cellRenderer as ListCellRenderer<Any?>).getListCellRendererComponent(
                        // jList, value, index, isSelected, cellHasFocus
                        component, element, index, false, false,
                    )

                    renderer.bounds = component.getCellBounds(index, index)
                    handleRenderer(component, renderer, element, preciseModeEnabled)

                    if (!preciseModeEnabled) {
                        break
                    }
                }
            }
        }
    }

    /**
     * Precise - paints the areas of the lux and be controls inside the renderer,
     * otherwise (or for be control data) the visible bounds of the whole component
     */
    fun handleRenderer(component: JComponent, rendererComponent: Component, nodeValue: Any?, preciseHighlighting: Boolean) {
        // A lazy, pre-order sequence of visible marked components in the renderer tree, evaluated
        // separately by each use below.
        val descendants = UIUtil.uiTraverser(rendererComponent)
            .preOrderDfsTraversal()
            .filter { it.isVisible }
            .filter { it.isLuxControl() || it.isBeControl() }

        // Cells whose value is a BeControl always take the whole-component path below, even in
        // precise mode.
        if (preciseHighlighting && !nodeValue.isBeControlData()) {
            // Renderers live outside the component tree, so they are laid out here to make their
            // children's sizes and positions match the bounds just set.
            UIUtil.layoutRecursively(rendererComponent)
            // A cell that lies fully outside the visible part of the component adds nothing.
            rendererComponent.bounds.intersection(component.visibleRect).also { if (it.isEmpty) return }
            for (descendant in descendants) {
                val area = when {
                    descendant.isBeControl() -> beControlShape
                    descendant.isLuxControl() -> luxControlShape
                    else -> continue
                }

                // Example: a descendant at (5,2), size 20x10, in a renderer whose bounds start at
                // (0,40) with width 100 gives (5,2,20,10). Shifting by the renderer origin makes
                // it (5,42) in component coordinates, and that is then converted to drawComponent.
                val rect = SwingUtilities
                    .convertRectangle(descendant, Rectangle(descendant.size), rendererComponent)
                    .intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))
                // Parts clipped entirely by the renderer bounds are skipped.
                if (rect.isEmpty) continue
                rect.x += rendererComponent.x
                rect.y += rendererComponent.y
                SwingUtilities
                    .convertRectangle(component, rect, drawComponent)
                    .also { area.add(Area(it)) }
            }
            return
        }

        // In the coarse path the whole visible component takes one color, chosen from the first
        // marked descendant of the sampled renderer.
        val drawRect = component.visibleBounds(drawComponent)
        // first() yields null when no descendant is marked. Both checks then return false, so
        // nothing is added unless the cell value is a BeControl.
        val firstDescendant: Component? = descendants.first()
        if (firstDescendant.isBeControl() || nodeValue.isBeControlData()) {
            beControlShape.add(Area(drawRect))
        } else if (firstDescendant.isLuxControl()) {
            luxControlShape.add(Area(drawRect))
        }
    }

    private fun JComponent.visibleBounds(drawComponent: Component): Rectangle {
        // visibleRect is in the component's own coordinates and is converted so that every shape
        // shares drawComponent's space.
        return SwingUtilities.convertRectangle(this, visibleRect, drawComponent)
    }

    fun paint() {
        // Colors and alphas are read from Registry on each paint.
        val rectIndicatorFill = Registry.get(decryptString(157284000 + 32380, 157284000 + 15385, 134776231054251L.toInt()))
        val rectIndicatorFillAlpha = Registry.get(decryptString(157284000 + 32383, -157284000 - 19008, 134776231054251L.toInt()))
        val rectangleColor = rectIndicatorFill.getColor(rectIndicatorFillAlpha)
        val beIndicatorFill = Registry.get(decryptString(157284000 + 32382, -157284000 - 4163, 134776231054251L.toInt()))
        val beIndicatorFillAlpha = Registry.get(decryptString(157284000 + 32377, 157284000 + 31398, 134776231054251L.toInt()))
        val beColor = beIndicatorFill.getColor(beIndicatorFillAlpha)

        // The lux area is filled first, so where the two areas overlap the be color is drawn on
        // top.
        if (!luxControlShape.isEmpty) {
            g.color = rectangleColor
            g.fill(luxControlShape)
        }
        if (!beControlShape.isEmpty) {
            g.color = beColor
            g.fill(beControlShape)
        }

        // draw full line
        g.color = UIUtil.toAlpha(beColor, 255)
        // The outline uses the be color made fully opaque; an empty path draws nothing.
        g.draw(beControlLine)
    }

    private fun Component?.isBeControl(): Boolean {
        // A JComponent counts as a be control when this client property is set, or when it is a
        // BeControlsAccessibleJPanel; null gives false.
        if (this is JComponent && getClientProperty(decryptString(1177795020 + 2818, -1177795020 - 12748, 64494406728317L.toInt())) != null) return true
        return this is BeControlsAccessibleJPanel
    }
    private fun Component?.isLuxControl(): Boolean {
        return this is LuxFrontendPanel
    }
    private fun Any?.isBeControlData(): Boolean {
        return this is BeControl
    }

    private fun RegistryValue.getColor(alpha: RegistryValue): Color {
        // asColor falls back to magenta, and toAlpha then applies the alpha registry value as an
        // integer.
        return UIUtil.toAlpha(asColor(JBColor.MAGENTA)!!, alpha.asInteger())
    }

    /**
     * Holds a table of 15 encoded strings and a cache that decryptString fills one slot at a time.
     */
    companion object {
        // Encoded string table; entries are decoded on first use by decryptString
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        /**
         * Splits two data strings into segments, XORs each char with 69 xor a mask that cycles
         * with the char position mod 7, and stores the interned results in order.
         */
        init {
            val strings = arrayOfNulls<String>(15)
            var count = 0
            var data = ""
            var dataLength = data.length
            // The first segment of the first table has a fixed length of 13, and that of the
            // second table 17.
            var segmentLength = 13
            var offset = -1
            var secondTable = false
            while (true) {
                // Offset starts at -1 and is pre-incremented; after a segment it points at the
                // length char of the next one, and this increment skips that char.
                offset++
                val chars = data.substring(offset, offset + segmentLength).toCharArray()
                for (j in chars.indices) {
                    val mask = when (j % 7) {
                        0 -> 30
                        1 -> 42
                        2 -> 23
                        3 -> 101
                        4 -> 91
                        5 -> 24
                        else -> 27
                    }
                    chars[j] = (chars[j].code xor (69 xor mask)).toChar()
                }
                strings[count++] = String(chars).intern()
                offset += segmentLength
                if (offset < dataLength) {
                    // each further segment is prefixed by its length
                    segmentLength = data[offset].code
                    continue
                }
                // The second pass ends the loop, so at most two tables are read into the 15 slots.
                if (secondTable) {
                    break
                }
                data = ""
                dataLength = data.length
                segmentLength = 17
                offset = -1
                secondTable = true
            }
            encryptedStrings = strings
            // The cache starts empty; each entry is filled on its first lookup.
            decryptedStrings = arrayOfNulls(15)
        }

        private fun decryptString(slotKey: Int, mixKey: Int, methodKey: Int): String {
            // The slot index is the low 16 bits of slotKey xor methodKey xor a fixed constant, and
            // it must fall within 0..14.
            val slot = (slotKey xor methodKey xor 0x3ebe) and 0xffff
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                // A 256-entry substitution picks a shift from the low byte of the first encoded
                // char.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 145; 1 -> 142; 2 -> 131; 3 -> 188; 4 -> 67; 5 -> 148; 6 -> 170; 7 -> 246
                    8 -> 95; 9 -> 128; 10 -> 14; 11 -> 112; 12 -> 152; 13 -> 235; 14 -> 27; 15 -> 81
                    16 -> 6; 17 -> 151; 18 -> 77; 19 -> 2; 20 -> 204; 21 -> 117; 22 -> 250; 23 -> 113
                    24 -> 178; 25 -> 189; 26 -> 121; 27 -> 31; 28 -> 59; 29 -> 200; 30 -> 225; 31 -> 172
                    32 -> 160; 33 -> 34; 34 -> 203; 35 -> 98; 36 -> 212; 37 -> 13; 38 -> 233; 39 -> 70
                    40 -> 126; 41 -> 62; 42 -> 16; 43 -> 180; 44 -> 12; 45 -> 93; 46 -> 199; 47 -> 241
                    48 -> 177; 49 -> 132; 50 -> 208; 51 -> 32; 52 -> 150; 53 -> 101; 54 -> 226; 55 -> 201
                    56 -> 115; 57 -> 36; 58 -> 104; 59 -> 211; 60 -> 40; 61 -> 127; 62 -> 213; 63 -> 118
                    64 -> 138; 65 -> 5; 66 -> 229; 67 -> 217; 68 -> 69; 69 -> 158; 70 -> 1; 71 -> 29
                    72 -> 137; 73 -> 224; 74 -> 114; 75 -> 221; 76 -> 96; 77 -> 7; 78 -> 91; 79 -> 8
                    80 -> 232; 81 -> 85; 82 -> 215; 83 -> 83; 84 -> 52; 85 -> 236; 86 -> 205; 87 -> 183
                    88 -> 162; 89 -> 237; 90 -> 63; 91 -> 61; 92 -> 168; 93 -> 240; 94 -> 78; 95 -> 57
                    96 -> 105; 97 -> 214; 98 -> 136; 99 -> 192; 100 -> 88; 101 -> 248; 102 -> 51; 103 -> 60
                    104 -> 164; 105 -> 251; 106 -> 174; 107 -> 25; 108 -> 207; 109 -> 124; 110 -> 49; 111 -> 218
                    112 -> 125; 113 -> 99; 114 -> 249; 115 -> 156; 116 -> 163; 117 -> 209; 118 -> 120; 119 -> 255
                    120 -> 53; 121 -> 90; 122 -> 171; 123 -> 228; 124 -> 35; 125 -> 245; 126 -> 106; 127 -> 191
                    128 -> 198; 129 -> 45; 130 -> 76; 131 -> 197; 132 -> 28; 133 -> 64; 134 -> 179; 135 -> 144
                    136 -> 193; 137 -> 37; 138 -> 219; 139 -> 66; 140 -> 140; 141 -> 153; 142 -> 169; 143 -> 231
                    144 -> 182; 145 -> 10; 146 -> 206; 147 -> 210; 148 -> 26; 149 -> 173; 150 -> 220; 151 -> 82
                    152 -> 20; 153 -> 75; 154 -> 111; 155 -> 253; 156 -> 230; 157 -> 80; 158 -> 22; 159 -> 79
                    160 -> 161; 161 -> 43; 162 -> 56; 163 -> 103; 164 -> 157; 165 -> 55; 166 -> 141; 167 -> 92
                    168 -> 239; 169 -> 184; 170 -> 71; 171 -> 202; 172 -> 122; 173 -> 18; 174 -> 72; 175 -> 175
                    176 -> 94; 177 -> 39; 178 -> 149; 179 -> 108; 180 -> 252; 181 -> 84; 182 -> 185; 183 -> 176
                    184 -> 46; 185 -> 50; 186 -> 97; 187 -> 15; 188 -> 33; 189 -> 195; 190 -> 47; 191 -> 24
                    192 -> 42; 193 -> 102; 194 -> 167; 195 -> 223; 196 -> 227; 197 -> 41; 198 -> 159; 199 -> 216
                    200 -> 186; 201 -> 242; 202 -> 234; 203 -> 181; 204 -> 123; 205 -> 187; 206 -> 190; 207 -> 19
                    208 -> 154; 209 -> 9; 210 -> 194; 211 -> 244; 212 -> 11; 213 -> 110; 214 -> 238; 215 -> 139
                    216 -> 133; 217 -> 147; 218 -> 254; 219 -> 54; 220 -> 74; 221 -> 23; 222 -> 196; 223 -> 166
                    224 -> 109; 225 -> 134; 226 -> 165; 227 -> 48; 228 -> 73; 229 -> 247; 230 -> 68; 231 -> 17
                    232 -> 243; 233 -> 155; 234 -> 86; 235 -> 38; 236 -> 4; 237 -> 146; 238 -> 3; 239 -> 89
                    240 -> 87; 241 -> 58; 242 -> 222; 243 -> 119; 244 -> 107; 245 -> 100; 246 -> 116; 247 -> 143
                    248 -> 0; 249 -> 30; 250 -> 44; 251 -> 65; 252 -> 135; 253 -> 130; 254 -> 129
                    else -> 21
                }
                // Two starting keys come from the low and second bytes of mixKey xor methodKey,
                // each minus the shift and wrapped into 0..255. Example: low byte 10 with shift 20
                // gives -10, which wraps to 246.
                val mixed = mixKey xor methodKey
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate keys. After each char, its key is rotated
                // right by 3 within 8 bits and XORed with the decoded char, so each result depends
                // on every earlier char of the same parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Interned and cached, so later calls for the same slot skip decoding and return
                // the same instance.
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }
}
