/*
 * Enumerates the seven link kinds the API distinguishes.
 */
package com.evradex.client.api

enum class LinkType {
  MENU,
  MESSAGE,
  PLAY_STORE,
  ITUNES,
  SPOTIFY,
  AMAZON,
  PUSH_NOTIFICATION
}
