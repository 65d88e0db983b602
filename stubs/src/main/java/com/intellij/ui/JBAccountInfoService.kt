// Host stand-in: the IDE's account. Nobody is signed in unless a test signs in with signIn().
package com.intellij.ui

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class JBAccountInfoService private constructor() {
  data class JBAData(val id: String, val loginName: String, val email: String, val presentableName: String)

  private val user = MutableStateFlow<JBAData?>(null)

  val userData: JBAData? get() = user.value

  val userDataFlow: StateFlow<JBAData?> get() = user

  /** The signed-in user's raw ID token: none, as no sign-in service issues one here. */
  val idToken: String? get() = null

  fun signIn(loginName: String) {
    user.value = JBAData(loginName, loginName, "$loginName@localhost", loginName)
  }

  fun signOut() {
    user.value = null
  }

  enum class LicenseKind { TRIAL, FREE, STANDARD }

  enum class LicenseeType { COMPANY, INDIVIDUAL, STUDENT, CLASSROOM, UNKNOWN }

  enum class LicensePack { ALL_PRODUCTS_PACK, DOTULTIMATE, STUDENT, NONE }

  data class JbaLicense(val email: String?, val firstName: String?, val kind: LicenseKind, val licenseeType: LicenseeType,
                        val pack: LicensePack, val lastName: String?, val expiresOn: java.time.Instant?) {
    fun licenseeType(): LicenseeType = licenseeType
  }

  sealed class LicenseListResult {
    class LicenseList(val licenses: List<JbaLicense>) : LicenseListResult() {
      fun licenses(): List<JbaLicense> = licenses
    }

    class RequestDeclined(private val errorCode: String, private val message: String) : LicenseListResult() {
      fun errorCode(): String = errorCode
      fun message(): String = message
    }

    class RequestFailed(private val errorMessage: String) : LicenseListResult() {
      fun errorMessage(): String = errorMessage
    }
  }

  /** The licence request needs a signed-in user. */
  data object AuthRequired : LicenseListResult()

  /** The account's licences of a product: signed out, the request needs a sign-in; signed in, the account holds none. */
  fun getAvailableLicenses(productCode: String): java.util.concurrent.CompletableFuture<LicenseListResult> =
    java.util.concurrent.CompletableFuture.completedFuture(if (userData == null) AuthRequired else LicenseListResult.LicenseList(emptyList()))

  data class JbaOAuthProvider(val id: String, val title: String, val description: String?, val iconUrl: String?)

  data class JbaServiceConfiguration(val serviceUrl: String, val authorizationEndpoint: String, val tokenEndpoint: String,
                                     val providers: List<JbaOAuthProvider>)

  /** Told when the user signs in or out. */
  fun interface AuthStateListener {
    fun authStateChanged(data: JBAData?)

    companion object {
      @JvmField
      val TOPIC: com.intellij.util.messages.Topic<AuthStateListener> = com.intellij.util.messages.Topic(AuthStateListener::class.java)
    }
  }

  companion object {
    private val instance = JBAccountInfoService()

    @JvmStatic
    fun getInstance(): JBAccountInfoService = instance
  }
}
