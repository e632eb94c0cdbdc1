/*
 * Records a teaser option selection for a type id.
 */
package com.evradex.client.api

import com.evradex.client.manifest

class RecordTeaserOptionSelectedRequest(
  typeId: Int,
  teaserValues: List<Int>,
  finalValue: Int
) : Request() {
  /**
   * teaserValues is sent comma-joined, so [5, 10, 15] becomes "5,10,15"; an empty list gives an
   * empty string.
   */
  override val params: Map<String, String> = mapOf(
    "typeId" to typeId.toString(),
    "teaserValues" to teaserValues.joinToString(",") { "$it" },
    "finalValue" to finalValue.toString()
  )

  override val endpoint: String
    get() = manifest.recordTeaserOptionSelectedUrl
}
