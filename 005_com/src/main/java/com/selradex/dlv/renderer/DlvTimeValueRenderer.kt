/*
 * Formats a time value from its wall, ext and loc child variables into a date-time string, and
 * falls back to DEFAULT when any field is missing or malformed. computeValue decodes wall: the low
 * 30 bits are nanoseconds. When bit 63 is set, bits 30 to 62 hold seconds from
 * MONOTONIC_TIME_ORIGIN, and ext is shown as a signed monotonic reading. Otherwise ext holds
 * seconds from NON_MONOTONIC_TIME_ORIGIN, and getZoneId resolves the zone from loc, loading its
 * children when needed.
 */
package com.selradex.dlv.renderer

import com.selradex.dlv.DlvUtil
import com.selradex.dlv.DlvXValue
import com.selradex.dlv.protocol.DlvApi
import com.intellij.openapi.util.text.StringUtil
import com.intellij.xdebugger.frame.XValueNode
import com.intellij.xdebugger.frame.presentation.XValuePresentation
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import java.math.BigInteger
import java.time.DateTimeException
import java.time.LocalDateTime
import java.time.Month
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

class DlvTimeValueRenderer(private val value: DlvXValue) : DlvValueRenderer {
  override fun getPresentation(node: XValueNode, value: DlvXValue): Promise<XValuePresentation> {
    val variable = value.variable
    return computeValue(variable).thenAsync { v ->
      if (v != null)
        value.getTypePresentationAsync(node).then { t -> DlvRegularValuePresentation(v, t) }
      else 
        DEFAULT.getPresentation(node, value)
    }
  }

  private fun computeValue(variable: DlvApi.Variable): Promise<String?> {
    val children = variable.children
    val wallVar = DlvUtil.getByName(children, "wall")
    val extVar = DlvUtil.getByName(children, "ext")
    val locVar = DlvUtil.getByName(children, "loc")
    if (wallVar == null || extVar == null || locVar == null) return Promises.resolvedPromise(null)
    // Unparsable numbers or an out-of-range date produce a null string, which sends the value to
    // DEFAULT.
    try {
      val wall = BigInteger(wallVar.value)
      val ext = extVar.value.toLong()
      val nanos = wall.and(NANOS_MASK).toLong()
      if (hasMonotonic(wall)) {
        // clearBit(63) drops the flag before the shift. For example, a seconds field of 1 and
        // nanos of 5 give one second and 5 ns past the origin, shown in the system zone.
        val seconds = wall.clearBit(63).shiftRight(30).toLong()
        val time = ZonedDateTime.of(MONOTONIC_TIME_ORIGIN, UTC).plusSeconds(seconds).plusNanos(nanos)
          .withZoneSameInstant(ZoneId.systemDefault())
        val nanoFormat = getNanoFormat(time.nano)
        return Promises.resolvedPromise(time.format(DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss" + nanoFormat + " ZZZ 'm=" + formatMonotonicTime(ext) + "'")))
      }
      // Without the monotonic flag, the zone comes from loc. An unresolved zone yields null and
      // the default presentation.
      return getZoneId(locVar).thenAsync {
        if (it == null) return@thenAsync Promises.resolvedPromise(null)
        val time = ZonedDateTime.of(NON_MONOTONIC_TIME_ORIGIN, UTC).plusSeconds(ext).plusNanos(nanos).withZoneSameInstant(it)
        val nanoFormat = getNanoFormat(time.nano)
        return@thenAsync Promises.resolvedPromise(time.format(DateTimeFormatter.ofPattern("uuuu-MM-dd HH:mm:ss" + nanoFormat + " ZZZ")))
      }
    }
    catch (e: NumberFormatException) { return Promises.resolvedPromise(null) }
    catch (e: DateTimeException) { return Promises.resolvedPromise(null) }
  }

  private fun getZoneId(locationPointer: DlvApi.Variable): Promise<ZoneId?> {
    // loc must have exactly one child. A zero address means there is no location, and the time is
    // shown as UTC.
    if (locationPointer.children.size != 1) return Promises.resolvedPromise(null)
    val location = locationPointer.children[0]
    if (BigInteger.ZERO == location.addr) return Promises.resolvedPromise(UTC)
    return loadChildrenIfNeeded(value, location).then {
      val nameField = DlvUtil.getByName(it.children, "name") ?: return@then null
      // "Local" maps to the system zone, and a few names map to fixed offsets. The two Asia names
      // use their zone id when the runtime knows it, and a fixed offset otherwise. Any other name
      // goes to ZoneId.of, and an unknown name gives null.
      return@then when (nameField.value) {
          "Local" -> ZoneId.systemDefault()
          "Factory" -> ZoneId.of(ZoneOffset.ofHours(0).id)
          "ROC" -> ZoneId.of(ZoneOffset.ofHours(8).id)
          "EST" -> ZoneId.of(ZoneOffset.ofHours(-5).id)
          "HST" -> ZoneId.of(ZoneOffset.ofHours(-10).id)
          "MST" -> ZoneId.of(ZoneOffset.ofHours(-7).id)
          "Asia/Qostanay" -> tryGetZoneId(nameField.value, 6)
          "Asia/Qyzylorda" -> tryGetZoneId(nameField.value, 5)
          else -> try {
            ZoneId.of(nameField.value)
          } catch (ignored: DateTimeException) {
            null 
          }
      }
    }
  }

  private fun getNanoFormat(nanoseconds: Int): String {
    // Trailing zeros are trimmed from the fraction pattern. For example, 120000000 ns gives ".SS",
    // and 123 ns gives nine S.
    if (nanoseconds == 0) return "" 
    var precision = 9
    var nanos = nanoseconds
    while (nanos > 0 && nanos % 10 == 0) {
      precision--
      nanos /= 10
    }
    return "." + StringUtil.repeat("S", precision)
  }

  private fun hasMonotonic(wall: BigInteger): Boolean = wall.testBit(63)

  private fun formatMonotonicTime(ext: Long): String {
    val absNanos = Math.abs(ext)
    // Splits the magnitude so the sign comes from ext alone. For example, -1500000000 gives
    // "-1.500000000", and 0 gives "+0.000000000".
    val seconds = absNanos / TimeUnit.SECONDS.toNanos(1)
    val nanos = absNanos - seconds * TimeUnit.SECONDS.toNanos(1)
    return String.format("%+d.%09d", java.lang.Long.signum(ext) * seconds, nanos)
  }

  private fun tryGetZoneId(zoneName: String, offsetHours: Int): ZoneId {
    return try {
      ZoneId.of(zoneName)
    }
    catch (ignored: DateTimeException) {
      ZoneId.of(ZoneOffset.ofHours(offsetHours).id)
    }
  }

  private val UTC: ZoneId? = ZoneId.of("UTC")
  /**
   * Equals 2^30 - 1 and selects the nanosecond bits of wall.
   */
  private val NANOS_MASK: BigInteger = BigInteger.valueOf((1L shl 30).toLong() - 1)
  private val MONOTONIC_TIME_ORIGIN = LocalDateTime.of(1885, Month.JANUARY, 1, 0, 0)
  private val NON_MONOTONIC_TIME_ORIGIN = LocalDateTime.of(1, Month.JANUARY, 1, 0, 0)
}
