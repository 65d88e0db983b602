/*
 * Accumulates the screen regions covered by two kinds of controls and fills them with translucent
 * colours over a drawing component. Be controls are components carrying a certain client property,
 * or BeControlsAccessibleJPanel instances; Lux controls are LuxFrontendPanel instances. A caller
 * feeds each component with its ancestor chain to handleComponent, which adds or carves
 * rectangles, and sends trees, tables and lists through their cell renderers. Every rectangle is
 * converted into drawComponent coordinates before it joins a shape. Because paint reads the shapes
 * the handlers build, it must run after all handle calls. StringCipher turns numeric seeds into
 * the registry keys and the client property key, decoding each string once and caching it.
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
 * Holds three mutable shapes that the handle methods grow or cut and that paint only reads;
 * nothing here clears them, so one instance gathers a single pass over one drawComponent and
 * Graphics2D.
 */
private class AreaPainter(
    val drawComponent: Component,
    val g: Graphics2D
) {
    /**
     * Union of Be control areas, minus Lux controls nested directly in a Be control and minus
     * plain components inside a Lux control.
     */
    private val beControlShape = Area()
    /**
     * Union of Lux control areas, minus Be controls nested in a Lux control and minus plain
     * components inside a Lux control.
     */
    private val luxControlShape = Area()
    /**
     * Outlines of Lux controls whose nearest control ancestor is a Be control; paint strokes them
     * rather than filling them.
     */
    private val beControlLine = GeneralPath()

    /**
     * The first element of parents is skipped, and the nearest remaining element that is a control
     * of either kind becomes parentControl, which may be null; null counts as neither kind.
     */
    fun handleComponent(component: JComponent, parents: JBIterable<Component>) {
        // nearest ancestor that is itself a Lux or Be control
        val parentControl = parents.skip(1).find { it.isLuxControl || it.isBeControl }
        val beControl = component.isBeControl
        val luxControl = component.isLuxControl
        val beParentControl = parentControl.isBeControl
        val luxParentControl = parentControl.isLuxControl

        // A control nested in a control of the same kind adds nothing, because the outer control's
        // rectangle already covers it.
        if (beControl && beParentControl) return
        if (luxControl && luxParentControl) return

        // Be is tested before Lux, so a component matching both is treated as Be. The subtractions
        // keep the two translucent fills from overlapping: a Be control inside a Lux control is
        // cut out of the Lux shape, so that area shows only the Be colour.
        when {
            beControl -> {
                val bounds = component.visibleBounds()
                beControlShape.add(Area(bounds))
                if (luxParentControl) {
                    luxControlShape.subtract(Area(bounds))
                }
            }
            luxControl -> {
                val bounds = component.visibleBounds()
                luxControlShape.add(Area(bounds))
                if (beParentControl) {
                    // The false flag adds the rectangle as a separate subpath, so outlines of
                    // different controls are not joined by connecting lines.
                    beControlLine.append(bounds, false)
                    beControlShape.subtract(Area(bounds))
                }
            }
            // A plain component directly inside a Lux control punches a hole in both shapes, so
            // nothing is painted over it.
            luxParentControl -> {
                val bounds = component.visibleBounds()
                luxControlShape.subtract(Area(bounds))
                beControlShape.subtract(Area(bounds))
            }
            // Only components with no control ancestor have their renderers inspected; a plain
            // component under a Be control falls through every branch and changes nothing.
            !beParentControl -> {
                handleRenderersIfNeeded(component)
            }
        }
    }

    /**
     * The registry flag selects precise mode, where every row, cell or item is inspected. Without
     * it only the first row is stamped, because handleRenderer then marks the whole component from
     * the first control it finds. Renderers are always asked for unselected, unfocused cells.
     */
    fun handleRenderersIfNeeded(component: JComponent) {
        val preciseHighlighting = Registry.get(
            StringCipher.encabulate(227406450 - (-23066).toChar().code, 227406450 - (-12290).toChar().code, 18072995008126L.toInt())
        ).asBoolean()
        // If it's a JTree, traverse its rows for renderer components
        if (component is JTree) {
            for (row in 0 until component.rowCount) {
                val value = component.getPathForRow(row).lastPathComponent
                val renderer = component.cellRenderer
                // Each row is rendered as a collapsed leaf, whatever the real state of the node.
                val rendererComponent = renderer.getTreeCellRendererComponent(
                    component,
                    value,
                    false, // selected
                    false, // expanded
                    true,  // leaf
                    row,
                    false  // hasFocus
                )
                // Giving the renderer the row's rectangle lets handleRenderer lay it out at real
                // size and shift its child rectangles into the tree's coordinates.
                rendererComponent.bounds = component.getRowBounds(row)
                handleRenderer(component, rendererComponent, value, preciseHighlighting)
                // In imprecise mode one row is enough, since the result does not depend on which
                // row produced it.
                if (!preciseHighlighting) break
            }
        }

        // If it's a JTable, traverse its cells for renderer components
        if (component is JTable) {
            for (row in 0 until component.rowCount) {
                for (col in 0 until component.columnCount) {
                    val value = component.getValueAt(row, col)
                    val renderer = component.getCellRenderer(row, col)
                    val rendererComponent = renderer.getTableCellRendererComponent(
                        component,
                        value,      // value
                        false,      // isSelected
                        false,      // hasFocus
                        row,        // row
                        col         // column
                    )
                    // False for includeSpacing gives the cell rectangle without intercell gaps,
                    // matching the area the renderer paints.
                    rendererComponent.bounds = component.getCellRect(row, col, false)
                    handleRenderer(component, rendererComponent, value, preciseHighlighting)
                }
                // Without precise mode, every column of the first row is processed and then the
                // method ends.
                if (!preciseHighlighting) {
                    return
                }
            }
        }

        // If it's a JList, traverse its items for renderer components
        if (component is JList<*>) {
            for (index in 0 until component.model.size) {
                val value = component.model.getElementAt(index)
                // The renderer's element type is unknown here, so it is cast to accept Any? for
                // values read from the model.
                @Suppress("UNCHECKED_CAST")
                val renderer = component.cellRenderer as ListCellRenderer<Any?>
                val rendererComponent = renderer.getListCellRendererComponent(
                    component,
                    value,
                    index,   // index
                    false,   // isSelected 
                    false    // hasFocus
                )
                // getCellBounds(index, index) gives the rectangle of that single item in the
                // list's coordinates.
                rendererComponent.bounds = component.getCellBounds(index, index)
                handleRenderer(component, rendererComponent, value, preciseHighlighting)
                if (!preciseHighlighting) break
            }
        }
    }

    /**
     * Marks the controls found inside one renderer component for one value. The traversal is lazy,
     * so visible Lux or Be descendants, possibly including the renderer itself, are found only
     * when the sequence is iterated.
     */
    fun handleRenderer(
        component: JComponent,
        rendererComponent: Component,
        nodeValue: Any?,
        preciseHighlighting: Boolean
    ) {
        val visibleControls = UIUtil.uiTraverser(rendererComponent)
            .preOrderDfsTraversal()
            .filter { it.isVisible }
            .filter { it.isLuxControl || it.isBeControl }

        // Precise mapping is skipped when the value itself is Be data; that value then marks the
        // whole component below.
        if (preciseHighlighting && !nodeValue.isBeControlData) {
            // Renderers are not laid out by their parent, so child sizes and positions must be
            // computed before they are read.
            UIUtil.layoutRecursively(rendererComponent)
            val panelBounds = rendererComponent.bounds.intersection(component.visibleRect)
            // Rows scrolled fully out of the visible rectangle add nothing.
            if (panelBounds.isEmpty) return

            for (control in visibleControls) {
                val shape = when {
                    control.isBeControl -> beControlShape
                    control.isLuxControl -> luxControlShape
                    else -> continue
                }
                // A control's rectangle is taken in renderer coordinates and clipped to the
                // renderer's own size. It is then moved by the renderer's assigned position into
                // the list component's coordinates and finally converted to drawComponent
                // coordinates. Example: a 10×8 control at (4,2) in a renderer placed at (0,40)
                // becomes (4,42,10,8) in component coordinates before the last conversion.
                var bounds = SwingUtilities.convertRectangle(control, Rectangle(control.size), rendererComponent)
                    .intersection(Rectangle(0, 0, rendererComponent.width, rendererComponent.height))
                if (bounds.isEmpty) continue
                bounds.translate(rendererComponent.x, rendererComponent.y)
                bounds = SwingUtilities.convertRectangle(component, bounds, drawComponent)
                shape.add(Area(bounds))
            }
            return
        }

        // without precise highlighting the whole visible area of the component is marked
        val bounds = component.visibleBounds()
        // The first control in traversal order decides the colour of the whole visible component,
        // and Be data in the value overrides it. When the first control is neither kind and the
        // value is not Be data, nothing is added.
        val firstControl = visibleControls.first()
        when {
            firstControl.isBeControl || nodeValue.isBeControlData -> beControlShape.add(Area(bounds))
            firstControl.isLuxControl -> luxControlShape.add(Area(bounds))
        }
    }

    /**
     * Uses only the visible rectangle, so parts scrolled out of a viewport are not painted.
     */
    private fun JComponent.visibleBounds(): Rectangle {
        return SwingUtilities.convertRectangle(this, visibleRect, drawComponent)
    }

    /**
     * Colours and alphas are read from the registry on every call. The Lux fill goes down first
     * and the Be fill on top, and the Be outline path is drawn afterwards.
     */
    fun paint() {
        val luxBorderColor = getColor(
            Registry.get(StringCipher.encabulate(-217969410 + -(-15923).toChar().code, -218100480 - -(-147).toChar().code, 37104440478158L.toInt())),
            Registry.get(StringCipher.encabulate(-217969410 + -(-15924).toChar().code, 217969410 + (-2522).toChar().code, 37104440478158L.toInt()))
        )
        val beBorderColor = getColor(
            Registry.get(StringCipher.encabulate(-217969410 + -(-15925).toChar().code, 217969410 + (-11645).toChar().code, 37104440478158L.toInt())),
            Registry.get(StringCipher.encabulate(-217969410 + -(-15926).toChar().code, 217969410 + (-20731).toChar().code, 37104440478158L.toInt()))
        )

        if (!luxControlShape.isEmpty) {
            g.color = luxBorderColor
            g.fill(luxControlShape)
        }

        if (!beControlShape.isEmpty) {
            g.color = beBorderColor
            g.fill(beControlShape)
        }

        // The outline uses the Be colour with alpha forced to 255, so it is opaque even when the
        // fill is translucent.
        g.color = UIUtil.toAlpha(beBorderColor, 255)
        g.draw(beControlLine)
    }
    
    /**
     * The receiver is nullable so that a missing parentControl yields false instead of needing a
     * separate null check.
     */
    private val Component?.isBeControl: Boolean
        get() = this is JComponent && this.getClientProperty(
            StringCipher.encabulate(1492494090 + 973, -1492494090 - 14750, 28727543752748L.toInt())
        ) != null
                || this is BeControlsAccessibleJPanel

    private val Component?.isLuxControl: Boolean
        get() = this is LuxFrontendPanel

    private val Any?.isBeControlData: Boolean
        get() = this is BeControl

    /**
     * JBColor.MAGENTA is passed to asColor as its default, and the integer registry value becomes
     * the colour's alpha.
     */
    private fun getColor(color: RegistryValue, alpha: RegistryValue): Color =
        UIUtil.toAlpha(color.asColor(JBColor.MAGENTA)!!, alpha.asInteger())
}

/**
 * Decodes the encoded string constants used by [AreaPainter] and caches the decoded values.
 */
private object StringCipher {
    /**
     * Both arrays have 15 slots; the index computed in encabulate must fall within them.
     */
    val encryptedStrings: Array<String?> = arrayOfNulls(15)
    /**
     * Caches decoded results by the same index as encryptedStrings, so each entry is decoded at
     * most once.
     */
    val decodedStrings: Array<String?> = arrayOfNulls(15)

    init {
        // Walks the data string chunk by chunk. Each chunk's length is read from the character
        // that follows the previous chunk, and the first chunk's length is preset in limit. When
        // one string is used up, the loop switches once to a second string with a new key and
        // first length, then stops.
        var data = ""
        var count = 0
        var position = -1
        var limit = 13
        var k = 99
        var secondPart = false

        // the data holds length-prefixed chunks, each masked with a per-part key
        while (true) {
            position++
            val chars = data.substring(position, position + limit).toCharArray()
            for (b in chars.indices) {
                // The mask cycles with period 7 over the character's position inside its chunk and
                // is combined with the part key k.
                val i = when (b % 7) {
                    0 -> 1
                    1 -> 22
                    2 -> 30
                    3 -> 104
                    4 -> 113
                    5 -> 104
                    else -> 86
                }
                chars[b] = (chars[b].code xor (k xor i)).toChar()
            }
            // Results are stored in order, so the nth chunk across both parts becomes entry n.
            encryptedStrings[count++] = String(chars).intern()

            position += limit
            if (position < data.length) {
                limit = data[position].code
                continue
            }
            if (secondPart) break

            secondPart = true
            data = ""
            position = -1
            limit = 17
            k = 73
        }
    }

    fun encabulate(indexSeed: Int, keySeed: Int, mask: Int): String {
        // The low 16 bits of indexSeed xor mask xor a fixed constant select the cache slot, so
        // different seed triples can name the same string.
        val key = (indexSeed xor mask xor 0xffffc2f6.toInt()) and 65535
        if (decodedStrings[key] == null) {
            val chars = encryptedStrings[key]!!.toCharArray()
            // The starting key is chosen by a fixed lookup on the low byte of the first stored
            // character.
            val initKey = when (chars[0].code and 255) {
                0 -> 82
                1 -> 196
                2 -> 194
                3 -> 47
                4 -> 127
                5 -> 75
                6 -> 40
                7 -> 113
                8 -> 173
                9 -> 249
                10 -> 156
                11 -> 170
                12 -> 56
                13 -> 255
                14 -> 143
                15 -> 202
                16 -> 97
                17 -> 18
                18 -> 171
                19 -> 245
                20 -> 181
                21 -> 162
                22 -> 42
                23 -> 233
                24 -> 218
                25 -> 237
                26 -> 230
                27 -> 94
                28 -> 117
                29 -> 164
                30 -> 158
                31 -> 86
                32 -> 189
                33 -> 228
                34 -> 36
                35 -> 197
                36 -> 186
                37 -> 124
                38 -> 59
                39 -> 152
                40 -> 161
                41 -> 67
                42 -> 24
                43 -> 242
                44 -> 32
                45 -> 62
                46 -> 166
                47 -> 93
                48 -> 25
                49 -> 212
                50 -> 224
                51 -> 49
                52 -> 6
                53 -> 10
                54 -> 253
                55 -> 11
                56 -> 225
                57 -> 12
                58 -> 145
                59 -> 135
                60 -> 34
                61 -> 84
                62 -> 2
                63 -> 244
                64 -> 154
                65 -> 70
                66 -> 43
                67 -> 134
                68 -> 66
                69 -> 125
                70 -> 243
                71 -> 115
                72 -> 38
                73 -> 208
                74 -> 141
                75 -> 182
                76 -> 193
                77 -> 107
                78 -> 235
                79 -> 44
                80 -> 35
                81 -> 191
                82 -> 37
                83 -> 88
                84 -> 16
                85 -> 26
                86 -> 201
                87 -> 220
                88 -> 192
                89 -> 187
                90 -> 14
                91 -> 215
                92 -> 102
                93 -> 27
                94 -> 121
                95 -> 210
                96 -> 7
                97 -> 138
                98 -> 79
                99 -> 85
                100 -> 222
                101 -> 123
                102 -> 65
                103 -> 118
                104 -> 109
                105 -> 100
                106 -> 19
                107 -> 183
                108 -> 175
                109 -> 169
                110 -> 195
                111 -> 120
                112 -> 213
                113 -> 239
                114 -> 68
                115 -> 190
                116 -> 23
                117 -> 110
                118 -> 229
                119 -> 226
                120 -> 240
                121 -> 69
                122 -> 122
                123 -> 140
                124 -> 61
                125 -> 139
                126 -> 133
                127 -> 179
                128 -> 81
                129 -> 83
                130 -> 39
                131 -> 151
                132 -> 153
                133 -> 63
                134 -> 30
                135 -> 185
                136 -> 174
                137 -> 248
                138 -> 112
                139 -> 21
                140 -> 231
                141 -> 252
                142 -> 159
                143 -> 41
                144 -> 45
                145 -> 250
                146 -> 129
                147 -> 91
                148 -> 247
                149 -> 214
                150 -> 209
                151 -> 148
                152 -> 200
                153 -> 105
                154 -> 53
                155 -> 177
                156 -> 227
                157 -> 58
                158 -> 98
                159 -> 33
                160 -> 150
                161 -> 207
                162 -> 251
                163 -> 60
                164 -> 3
                165 -> 52
                166 -> 254
                167 -> 160
                168 -> 108
                169 -> 137
                170 -> 114
                171 -> 104
                172 -> 223
                173 -> 8
                174 -> 146
                175 -> 92
                176 -> 167
                177 -> 55
                178 -> 64
                179 -> 144
                180 -> 77
                181 -> 130
                182 -> 128
                183 -> 168
                184 -> 71
                185 -> 157
                186 -> 205
                187 -> 111
                188 -> 31
                189 -> 57
                190 -> 204
                191 -> 132
                192 -> 20
                193 -> 188
                194 -> 90
                195 -> 48
                196 -> 17
                197 -> 206
                198 -> 241
                199 -> 78
                200 -> 246
                201 -> 203
                202 -> 147
                203 -> 0
                204 -> 221
                205 -> 176
                206 -> 216
                207 -> 178
                208 -> 184
                209 -> 15
                210 -> 22
                211 -> 142
                212 -> 116
                213 -> 126
                214 -> 29
                215 -> 51
                216 -> 5
                217 -> 163
                218 -> 155
                219 -> 131
                220 -> 89
                221 -> 95
                222 -> 180
                223 -> 96
                224 -> 219
                225 -> 238
                226 -> 73
                227 -> 50
                228 -> 13
                229 -> 72
                230 -> 217
                231 -> 136
                232 -> 28
                233 -> 172
                234 -> 87
                235 -> 9
                236 -> 106
                237 -> 101
                238 -> 119
                239 -> 199
                240 -> 149
                241 -> 76
                242 -> 54
                243 -> 236
                244 -> 103
                245 -> 74
                246 -> 211
                247 -> 80
                248 -> 232
                249 -> 99
                250 -> 46
                251 -> 198
                252 -> 234
                253 -> 4
                254 -> 165
                else -> 1
            }
            // keySeed xor mask supplies two key bytes, the low byte for even positions and the
            // next byte for odd positions, each reduced by initKey modulo 256; for example, a low
            // byte of 10 with initKey 30 gives -20 and then 236.
            val px = keySeed xor mask
            var rk = (px and 255) - initKey
            if (rk < 0) {
                rk += 256
            }
            var gk = ((px and 65535) ushr 8) - initKey
            if (gk < 0) {
                gk += 256
            }
            // After each character is decoded, its key is rotated right by 3 within 8 bits and
            // mixed with the decoded character, so each character depends on all earlier
            // characters of the same parity.
            for (cnt in chars.indices) {
                if (cnt % 2 == 0) {
                    chars[cnt] = (chars[cnt].code xor rk).toChar()
                    rk = ((rk ushr 3 or (rk shl 5)) xor chars[cnt].code) and 255
                } else {
                    chars[cnt] = (chars[cnt].code xor gk).toChar()
                    gk = ((gk ushr 3 or (gk shl 5)) xor chars[cnt].code) and 255
                }
            }
            // Interning makes repeated lookups of the same index return the same String instance.
            decodedStrings[key] = String(chars).intern()
        }
        return decodedStrings[key]!!
    }

}
