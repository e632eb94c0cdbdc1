/*
 * Lists the four outcomes a login response can report.
 */
package com.evradex.client.api

internal enum class LoginResponseType {
  SUCCESS,
  ERROR,
  WRONG_PASSWORD,
  SIGN_UP
}
