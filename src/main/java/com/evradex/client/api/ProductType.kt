/*
 * Distinguishes the two product types, BUNDLE and SINGLE_APP.
 */
package com.evradex.client.api

enum class ProductType {
  BUNDLE,
  SINGLE_APP
}
