package host

import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path

class LauncherTest {
  @Test
  fun `a project folder that does not exist is refused with a message`(@TempDir dir: Path) {
    assertNull(Launcher.open(dir.resolve("missing")))
    assertTrue(Host.shown.contains("no such folder: ${dir.resolve("missing")}"))
  }
}
