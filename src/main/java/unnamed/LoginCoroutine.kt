/*
 * Logs in through ServerApi and stores the credential on success. A null response, or a success
 * that carries no credential, yields null, and any other status is returned unchanged.
 */
package unnamed

import com.evradex.client.api.LoginResponse
import com.evradex.client.api.ServerApi

suspend fun login(
  repository: UserDataManager,
  email: String,
  password: String,
  clientId: String,
  deviceId: String
): LoginResponse? {
  val response = ServerApi.login(repository.settingsSink, email, password, clientId, deviceId)
  // A successful response without a credential counts as no response
  return response?.takeUnless {
    it.status == ResponseStatus.SUCCESS && it.credential == null
  }?.also {
    if (it.status == ResponseStatus.SUCCESS) {
      // The takeUnless filter has already ruled out a null credential for a success.
      repository.storeCredential(it.credential!!)
    }
  }
}
