/*
 * Converts a raw pprof sample value from the unit it was recorded in to a readable unit, then
 * formats it as a label. scale tries the memory, time and GCU families in that order, and the
 * first family that recognises the source unit decides the result. If no family recognises it, the
 * value passes through unscaled. scaledLabel rounds the result to two decimals through
 * formatGoStyleFloat and appends the unit name. The unit tables are built once, when the object
 * initialises, so their display names come from the resource bundle at that moment.
 */
package com.intellij.go.performance.profiler.pprof

import com.intellij.go.performance.GoPerformanceBundle
import org.jetbrains.annotations.Nls
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * Scales pprof sample values between memory, time and GCU units and formats them as `go tool pprof` output does.
 */
internal object GoPprofMeasurement {

  /**
   * factor is how many base units (bytes, nanoseconds or GCU) one of this unit holds; aliases are
   * the lowercase singular spellings that sniffUnit matches against.
   */
  private data class Unit(@Nls val canonicalName: String, val aliases: List<String>, val factor: Double)

  private data class UnitType(val defaultUnit: Unit, val units: List<Unit>) {
    private fun findByAlias(alias: String): Unit? {
      return units.find { alias in it.aliases }
    }

    /**
     * Lowercases the name and drops one trailing "s" only when it is longer than two characters,
     * so "Bytes" becomes "byte" while "ms", "ns" and "s" stay intact.
     */
    private fun sniffUnit(unit: String): Unit? {
      var unit = unit.lowercase(Locale.ROOT)
      if (unit.length > 2) {
        unit = unit.removeSuffix("s")
      }
      return findByAlias(unit)
    }

    fun isKnownUnit(unit: String): Boolean {
      return sniffUnit(unit) != null
    }

    /**
     * Picks the largest unit that fits into value at least once: for 3,000,000 bytes, kB gives
     * 2929.7 and MB gives 2.86, but GB falls below 1, so the result is 2.86 MB. Returns null when
     * value is smaller than every factor, zero included.
     */
    private fun autoScale(value: Double): Pair<Double, String>? {
      var bestMatch: Unit? = null
      for (candidate in units) {
        if (candidate.factor >= (bestMatch?.factor ?: -1.0)) {
          if (value / candidate.factor >= 1.0) {
            bestMatch = candidate
          }
        }
      }
      return if (bestMatch != null) Pair(value / bestMatch.factor, bestMatch.canonicalName) else null
    }

    /**
     * The Boolean reports whether fromUnitStr belongs to this family; false makes scale try the
     * next family. An unrecognised target, including one from another family, falls back to
     * defaultUnit.
     */
    fun convertUnit(value: Long, fromUnitStr: String, toUnitStr: String): Triple<Double, String, Boolean> {
      val fromUnit = sniffUnit(fromUnitStr) ?: return Triple(0.0, "", false)

      // Value expressed in base units, e.g. 5 kB becomes 5120.0.
      val v = value * fromUnit.factor

      if (toUnitStr == "minimum" || toUnitStr == "auto") {
        // When autoScale finds no fit, such as for zero, the default unit is used, so 0 ns under
        // "auto" yields 0.0 s.
        return autoScale(v)?.let { Triple(it.first, it.second, true) } ?: Triple(v / defaultUnit.factor, defaultUnit.canonicalName, true)
      }

      val toUnit = sniffUnit(toUnitStr)
      if (toUnit == null) {
        return Triple(v / defaultUnit.factor, defaultUnit.canonicalName, true)
      }

      return Triple(v / toUnit.factor, toUnit.canonicalName, true)
    }
  }

  private val memoryUnitType = UnitType(
    Unit(GoPerformanceBundle.message("go.profiler.pprof.unit.B"), listOf("b", "byte"), 1.0),
    listOf(
      Unit(GoPerformanceBundle.message("go.profiler.pprof.unit.B"), listOf("b", "byte"), 1.0),
      Unit(GoPerformanceBundle.message("go.profiler.pprof.unit.kB"), listOf("kb", "kbyte", "kilobyte"), 1024.0),
      Unit(GoPerformanceBundle.message("go.profiler.pprof.unit.MB"), listOf("mb", "mbyte", "megabyte"), 1024.0 * 1024.0),
      Unit(GoPerformanceBundle.message("go.profiler.pprof.unit.GB"), listOf("gb", "gbyte", "gigabyte"), 1024.0 * 1024.0 * 1024.0),
      Unit(GoPerformanceBundle.message("go.profiler.pprof.unit.TB"), listOf("tb", "tbyte", "terabyte"), 1024.0 * 1024.0 * 1024.0 * 1024.0),
      Unit(GoPerformanceBundle.message("go.profiler.pprof.unit.PB"), listOf("pb", "pbyte", "petabyte"),
           1024.0 * 1024.0 * 1024.0 * 1024.0 * 1024.0),
    ))

  private val timeUnitType = UnitType(
    Unit(GoPerformanceBundle.message("go.profiler.pprof.unit.s"), emptyList(), 1e9),
    listOf(
      Unit(GoPerformanceBundle.message("go.profiler.pprof.unit.ns"), listOf("ns", "nanosecond"), 1.0),
      Unit(GoPerformanceBundle.message("go.profiler.pprof.unit.us"), listOf("\u03bcs", "us", "microsecond"), 1000.0),
      Unit(GoPerformanceBundle.message("go.profiler.pprof.unit.ms"), listOf("ms", "millisecond"), 1000.0 * 1000.0),
      Unit(GoPerformanceBundle.message("go.profiler.pprof.unit.s"), listOf("s", "sec", "second"), 1000.0 * 1000.0 * 1000.0),
      Unit(GoPerformanceBundle.message("go.profiler.pprof.unit.hrs"), listOf("hour", "hr"), 3600.0 * 1000.0 * 1000.0 * 1000.0),
    ))

  private val gcuUnitType = UnitType(
    Unit(GoPerformanceBundle.message("go.profiler.pprof.unit.GCU"), emptyList(), 1.0),
    listOf(
      Unit(GoPerformanceBundle.message("go.profiler.pprof.unit.nGCU"), listOf("nanogcu"), 1e-9),
      Unit(GoPerformanceBundle.message("go.profiler.pprof.unit.uGCU"), listOf("microgcu"), 1e-6),
      Unit(GoPerformanceBundle.message("go.profiler.pprof.unit.mGCU"), listOf("milligcu"), 1e-3),
      Unit(GoPerformanceBundle.message("go.profiler.pprof.unit.GCU"), listOf("gcu"), 1.0),
      Unit(GoPerformanceBundle.message("go.profiler.pprof.unit.kGCU"), listOf("kilogcu"), 1e3),
      Unit(GoPerformanceBundle.message("go.profiler.pprof.unit.MGCU"), listOf("megagcu"), 1e6),
      Unit(GoPerformanceBundle.message("go.profiler.pprof.unit.GGCU"), listOf("gigagcu"), 1e9),
      Unit(GoPerformanceBundle.message("go.profiler.pprof.unit.TGCU"), listOf("teragcu"), 1e12),
      Unit(GoPerformanceBundle.message("go.profiler.pprof.unit.PGCU"), listOf("petagcu"), 1e15),
    ))

  private val unitTypes = listOf(memoryUnitType, timeUnitType, gcuUnitType)

  fun scale(value: Long, fromUnit: String, toUnit: String): Pair<Double, String> {
    // Scales the magnitude so autoScale can pick a unit, then restores the sign. Long.MIN_VALUE
    // fails the second test because its negation overflows back to itself, so it is converted as
    // is.
    if (value < 0 && -value > 0) {
      val neg = scale(-value, fromUnit, toUnit)
      return Pair(-neg.first, neg.second)
    }

    for (ut in unitTypes) {
      val result = ut.convertUnit(value, fromUnit, toUnit)
      if (result.third) {
        return Pair(result.first, result.second)
      }
    }

    // No family knew fromUnit: generic target names give an empty unit, and any other target text
    // is used verbatim as the label.
    return when (toUnit) {
      "sample", "auto", "unit", "count", "minimum" -> Pair(value.toDouble(), "")
      else -> Pair(value.toDouble(), toUnit)
    }
  }

  /**
   * Locale.US keeps "." as the decimal point under any default locale. Trimming ".00" turns 2.00
   * into "2" but leaves 2.50 unchanged.
   */
  fun formatGoStyleFloat(value: Double): String {
    val df = DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US))
    df.roundingMode = RoundingMode.HALF_EVEN
    return df.format(value).removeSuffix(".00")
  }

  fun scaledLabel(value: Long, fromUnit: String, toUnit: String): String {
    val (v, u) = scale(value, fromUnit, toUnit)
    val sv = formatGoStyleFloat(v)

    // Tiny values such as -0.001 round to "-0"; both zero forms collapse to a bare "0" with no
    // unit.
    if (sv == "0" || sv == "-0") {
      return "0"
    }
    return if (u.isEmpty()) sv else "$sv $u"
  }

  /**
   * Matches through sniffUnit, so case and a plural "s" are ignored.
   */
  fun isTimeUnit(unit: String): Boolean {
    return timeUnitType.isKnownUnit(unit)
  }

  fun isMemoryUnit(unit: String): Boolean {
    return memoryUnitType.isKnownUnit(unit)
  }
}
