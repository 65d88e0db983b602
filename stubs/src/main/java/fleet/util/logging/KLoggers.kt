package fleet.util.logging

import com.intellij.openapi.diagnostic.Logger
import kotlin.reflect.KClass

/** Host stand-in: a logger with lazily built messages. */
class KLogger(@PublishedApi internal val logger: Logger) {
  inline fun trace(message: () -> Any?) {
    if (logger.isTraceEnabled) logger.trace(message().toString())
  }

  inline fun warn(error: Throwable, message: () -> Any?) = logger.warn(message().toString(), error)
}

/** Host stand-in: makes loggers. */
object KLoggers {
  fun logger(owner: KClass<*>): KLogger = KLogger(Logger.getInstance(owner.java))
}
