package host

import com.intellij.ide.ConsentOptionsProvider

/** Host stand-in: the launcher's user has agreed to share no trace data. */
class HostConsentOptionsProvider : ConsentOptionsProvider {
  override fun isTraceDataCollectionAllowed(): Boolean = false
}
