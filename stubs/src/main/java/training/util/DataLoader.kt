package training.util

import java.io.InputStream

/** Host stand-in: reads the resources (samples) of lessons. */
object DataLoader {
  fun getResourceAsStream(path: String, classLoader: ClassLoader): InputStream =
    classLoader.getResourceAsStream(path) ?: throw java.io.FileNotFoundException("no lesson resource $path")
}
