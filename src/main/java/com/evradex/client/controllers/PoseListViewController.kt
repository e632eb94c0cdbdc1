/*
 * Holds a pose list for PoseListView, dropping unnamed entries and keeping the first entry for
 * each name, and opens a pose library URL through App.
 */
package com.evradex.client.controllers

import com.evradex.client.ViewController
import com.evradex.client.api.PoseListItem
import com.evradex.client.singleton.App
import com.evradex.client.views.PoseListView

class PoseListViewController(val title: String, unfilteredItems: List<PoseListItem>) : ViewController() {
  val items = unfilteredItems.filter { it.name != null }.distinctBy { it.name }
  override val view = PoseListView(this)

  fun openPoseLibrary(poseLibraryUrl: String) = App.openUrls(listOf(poseLibraryUrl))
}
