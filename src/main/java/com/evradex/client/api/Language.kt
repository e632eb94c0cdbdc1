/*
 * Lists the eleven languages the client API can name.
 */
package com.evradex.client.api

enum class Language {
  ENGLISH,
  SPANISH,
  PORTUGUESE,
  FRENCH,
  GERMAN,
  ITALIAN,
  RUSSIAN,
  MANDARIN,
  JAPANESE,
  KOREAN,
  TURKISH
}
