/*
 * Reads a pprof profile from a file and turns it into the plugin's own Profile model, wrapped in
 * GoProfileData. The blocking read runs on the IO dispatcher through helper closures, and read or
 * format failures are rethrown as GoPprofParseException with a localized message. Conversion
 * resolves string-table indices into strings and links records through id maps built in a fixed
 * order: functions, then mappings, then locations, then samples that point at locations. Each
 * converted record also keeps its raw indices in the X fields. Cancellation is checked between
 * stages, so a cancelled caller stops early instead of converting everything.
 */
package com.intellij.go.performance.profiler.parser

import com.google.perftools.profiles.ProfileProto
import com.google.protobuf.InvalidProtocolBufferException
import com.intellij.go.performance.GoPerformanceBundle
import com.intellij.openapi.progress.Cancellation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.EOFException
import java.io.IOException
import java.nio.file.Path
import java.util.zip.ZipException

/**
 * Parser for pprof profiling data format.
 */
class GoPprofParser {
  /**
   * Parses pprof data from the given path and returns the GoProfileData.
   * @throws GoPprofParseException if the file cannot be read or is not a pprof profile.
   */
  suspend fun parse(path: Path): GoProfileData {
    // Cancellation is checked before the read and again after it, so a cancelled caller neither
    // starts the read nor converts its result.
    val profile = try {
      Cancellation.ensureActive()
      val parsed = withContext(Dispatchers.IO, GoPprofParserParseProtoClosure(path))
      Cancellation.ensureActive()
      parsed
    } catch (e: EOFException) {
      // On EOF the same path is read a second time to build a detail string for the message. Any
      // exception from that second read is not caught here and propagates as is.
      val detail = withContext(Dispatchers.IO, GoPprofParserParseProtoDetailClosure(path))
      throw GoPprofParseException(GoPerformanceBundle.message("go.profiler.parse.error", detail), e)
    } catch (e: ZipException) {
      // ZipException and InvalidProtocolBufferException both mean the content is unreadable as a
      // profile, so they share the "not a pprof profile" message.
      throw GoPprofParseException(GoPerformanceBundle.message("go.profiler.not.a.pprof.profile.error"), e)
    } catch (e: InvalidProtocolBufferException) {
      throw GoPprofParseException(GoPerformanceBundle.message("go.profiler.not.a.pprof.profile.error"), e)
    } catch (e: IOException) {
      // EOFException, ZipException and InvalidProtocolBufferException all extend IOException, so
      // their branches must come before this one or they would land here. A null message falls
      // back to the exception's class name.
      throw GoPprofParseException(GoPerformanceBundle.message("go.profiler.parse.error", e.message ?: e.javaClass.name), e)
    }
    return GoProfileData(convertToProfile(profile))
  }

  /**
   * Each stage only looks up maps filled by earlier stages. Moving a stage earlier would make its
   * lookups return null.
   */
  private fun convertToProfile(profile: ProfileProto.Profile): Profile {
    val st = profile.stringTableList
    // Out-of-range string table indices resolve to an empty string
    fun str(idx: Int): String = if (idx in st.indices) st[idx] else ""

    // ============================================================
    // CREATE FUNCTIONS MAP
    // ============================================================
    val functionsMap = mutableMapOf<ULong, Function>()
    // Functions are converted first because each Line looks up its function by id. If two
    // functions share an id, both stay in the list, but the map keeps the later one.
    val functions = profile.functionList.map { fn ->
      val name = str(fn.name.toInt())
      val systemName = str(fn.systemName.toInt())
      val filename = str(fn.filename.toInt())
      val startLine = fn.startLine
      // Each record stores the resolved string and also the raw table index (nameX and the
      // others), so the original index survives even when it was out of range and resolved to "".
      Function(
        id = fn.id.toULong(),
        name = name,
        systemName = systemName,
        filename = filename,
        startLine = startLine,
        nameX = fn.name,
        systemNameX = fn.systemName,
        filenameX = fn.filename,
      ).also {
        functionsMap[it.id] = it
      }
    }
    // ensureActive throws if the coroutine was cancelled, which ends conversion between stages.
    Cancellation.ensureActive()

    // ============================================================
    // CREATE MAPPINGS
    // ============================================================
    val mappingsMap = mutableMapOf<ULong, Mapping>()
    val mappings = profile.mappingList.map { m ->
      val filename = str(m.filename.toInt())
      val buildId = str(m.buildId.toInt())
      Mapping(
        id = m.id.toULong(),
        start = m.memoryStart.toULong(),
        limit = m.memoryLimit.toULong(),
        offset = m.fileOffset.toULong(),
        file = filename,
        buildID = buildId,
        hasFunctions = m.hasFunctions,
        hasFilenames = m.hasFilenames,
        hasLineNumbers = m.hasLineNumbers,
        hasInlineFrames = m.hasInlineFrames,
        fileX = m.filename,
        buildIDX = m.buildId,
      ).also {
        mappingsMap[it.id] = it
      }
    }
    Cancellation.ensureActive()

    // ============================================================
    // CREATE LOCATIONS
    // ============================================================
    val locationsMap = mutableMapOf<ULong, Location>()
    // An unknown function id gives a Line with a null function, while functionIDX still holds the
    // raw id. Column is always 0.
    val locations = profile.locationList.map { loc ->
      val lines = loc.lineList.map { ln ->
        val fn = functionsMap[ln.functionId.toULong()]
        Line(
          function = fn,
          line = ln.line,
          column = 0,
          functionIDX = ln.functionId.toULong(),
        )
      }
      // The mapping is null when the mapping id is not in mappingsMap, but mappingIDX keeps the
      // raw id.
      Location(
        id = loc.id.toULong(),
        mapping = mappingsMap[loc.mappingId.toULong()],
        address = loc.address.toULong(),
        line = lines,
        isFolded = loc.isFolded,
        mappingIDX = loc.mappingId.toULong(),
      ).also {
        locationsMap[it.id] = it
      }
    }
    Cancellation.ensureActive()

    // ============================================================
    // CREATE SAMPLES
    // ============================================================
    val samples = profile.sampleList.map { s ->
      val locationIDX = s.locationIdList.map { it.toULong() }
      // Unknown location ids are dropped from location but kept in locationIDX, so the two lists
      // can differ in length. For example, ids [1, 7, 3] with no location 7 give two locations and
      // three ids.
      val sLocations = locationIDX.mapNotNull { locationsMap[it] }
      val labelsX = s.labelList.map { l ->
        Label(
          keyX = l.key,
          strX = l.str,
          numX = l.num,
          unitX = l.numUnit,
        )
      }
      // Repeated keys append to the same list in label order.
      val labels = mutableMapOf<String, MutableList<String>>()
      val numLabels = mutableMapOf<String, MutableList<Long>>()
      val numUnits = mutableMapOf<String, MutableList<String>>()
      for (l in s.labelList) {
        val key = str(l.key.toInt())
        // An index of 0 counts as "no string value", so the label is then tried as numeric. A
        // label with str 0 and num 0 is kept only in labelX, so a numeric label whose value is 0
        // never reaches numLabels.
        if (l.str != 0L) {
          labels.getOrPut(key) { mutableListOf() }.add(str(l.str.toInt()))
        }
        else if (l.num != 0L) {
          numLabels.getOrPut(key) { mutableListOf() }.add(l.num)
          // A unit is added only when numUnit is nonzero, so a key's unit list can be shorter than
          // its number list and stop matching it by position.
          if (l.numUnit != 0L) numUnits.getOrPut(key) { mutableListOf() }.add(str(l.numUnit.toInt()))
        }
      }

      // toMutableList gives the Sample its own lists, apart from the ones built above.
      Sample(
        location = sLocations.toMutableList(),
        value = s.valueList.toMutableList(),
        label = labels,
        numLabel = numLabels,
        numUnit = numUnits,
        locationIDX = locationIDX.toMutableList(),
        labelX = labelsX.toMutableList(),
      )
    }
    Cancellation.ensureActive()

    // ============================================================
    // CREATE SAMPLE TYPES
    // ============================================================
    val sampleTypes = profile.sampleTypeList.map { st ->
      val type = str(st.type.toInt())
      val unit = str(st.unit.toInt())
      ValueType(
        type = type,
        unit = unit,
        typeX = st.type,
        unitX = st.unit,
      )
    }
    Cancellation.ensureActive()

    // ============================================================
    // PERIOD TYPE
    // ============================================================
    val periodType = if (profile.hasPeriodType()) {
      // Reached only when the profile has a period type. Otherwise periodType is null.
      val pt = profile.periodType
      val type = str(pt.type.toInt())
      val unit = str(pt.unit.toInt())
      ValueType(
        type = type,
        unit = unit,
        typeX = pt.type,
        unitX = pt.unit,
      )
    } else null
    Cancellation.ensureActive()

    // ============================================================
    // DEFAULT SAMPLE TYPE (string)
    // ============================================================
    val defaultSampleType = if (profile.defaultSampleType != 0L)
      str(profile.defaultSampleType.toInt())
    else ""

    // ============================================================
    // COMMENTS
    // ============================================================
    val comments = profile.commentList.map { str(it.toInt()) }

    // ============================================================
    // BUILD FINAL PROFILE
    // ============================================================
    return Profile(
      sampleType = sampleTypes,
      defaultSampleType = defaultSampleType,
      sample = samples,
      mapping = mappings,
      location = locations,
      function = functions,
      comments = comments,
      docURL = "",
      dropFrames = if (profile.dropFrames != 0L) str(profile.dropFrames.toInt()) else "",
      keepFrames = if (profile.keepFrames != 0L) str(profile.keepFrames.toInt()) else "",
      timeNanos = profile.timeNanos,
      durationNanos = profile.durationNanos,
      periodType = periodType,
      period = profile.period,
      commentX = profile.commentList,
      docURLX = 0,
      dropFramesX = profile.dropFrames,
      keepFramesX = profile.keepFrames,
      defaultSampleTypeX = profile.defaultSampleType,
    )
  }
}
