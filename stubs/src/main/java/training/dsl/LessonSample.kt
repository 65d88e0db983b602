/** Host stand-in: a lesson's sample text with its caret and selection marks (`<caret>`, `<caret id=N/>`, `<select>`...`</select>`). */
package training.dsl

class LessonSamplePosition(val id: Int, val startOffset: Int, val selection: Pair<Int, Int>? = null)

class LessonSample(val text: String, private val positions: Map<Int, LessonSamplePosition>) {
  val startOffset: Int get() = getPosition(0).startOffset
  val selection: Pair<Int, Int>? get() = positions[0]?.selection

  fun getPosition(id: Int): LessonSamplePosition = positions[id] ?: LessonSamplePosition(id, 0)

  /** The sample with the text (which may hold its own marks) put in at a position; later positions move with it. */
  fun insertAtPosition(id: Int, inserted: String): LessonSample {
    val at = getPosition(id).startOffset
    val insertedSample = parseLessonSample(inserted)
    val moved = positions.filterKeys { it != 0 || insertedSample.positions.isEmpty() }.mapValues { (_, p) ->
      if (p.startOffset >= at && p.id != id) LessonSamplePosition(p.id, p.startOffset + insertedSample.text.length) else p
    }
    val added = insertedSample.positions.mapValues { (_, p) -> LessonSamplePosition(p.id, p.startOffset + at) }
    return LessonSample(text.substring(0, at) + insertedSample.text + text.substring(at), moved + added)
  }
}

private val MARK = Regex("""<caret>|<caret id=(\d+)/>|<select>|</select>""")

fun parseLessonSample(text: String): LessonSample {
  val builder = StringBuilder()
  val positions = mutableMapOf<Int, LessonSamplePosition>()
  var last = 0
  var selectionStart = -1
  for (match in MARK.findAll(text)) {
    builder.append(text, last, match.range.first)
    last = match.range.last + 1
    when {
      match.value == "<caret>" -> positions[0] = LessonSamplePosition(0, builder.length, positions[0]?.selection)
      match.value == "<select>" -> selectionStart = builder.length
      match.value == "</select>" -> positions[0] = LessonSamplePosition(0, positions[0]?.startOffset ?: builder.length, selectionStart to builder.length)
      else -> match.groupValues[1].toInt().let { positions[it] = LessonSamplePosition(it, builder.length) }
    }
  }
  builder.append(text, last, text.length)
  return LessonSample(builder.toString(), positions)
}

@JvmName("parseLessonSampleOf")
fun String.parseLessonSample(): LessonSample = parseLessonSample(this)
