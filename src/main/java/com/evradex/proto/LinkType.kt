/*
 * Declares six link kinds as enum constants, and their ordinals follow declaration order.
 */
package com.evradex.proto

enum class LinkType {
  MENU,
  MESSAGE,
  PLAY_STORE,
  ITUNES,
  SPOTIFY,
  AMAZON,
}
