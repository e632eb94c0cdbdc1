/*
 * Builds the detail screen for one history item: a back button, a centered title and name, a grid
 * of setting texts ending in the completion percentage, a table of actions, and an optional button
 * below it, with a full-screen spinner laid over them. The controller supplies every shown value
 * and receives every click. The table gets getContents as a function reference, not a fixed list
 * of rows. update() refreshes the table and re-reads the title and name. The root is built during
 * construction, so every lateinit field is set before any method can run.
 */
package com.evradex.client.views

import android.view.View
import android.widget.LinearLayout
import com.evradex.TextAlign
import com.evradex.client.AbstractView
import com.evradex.client.Strings
import com.evradex.client.Util
import com.evradex.client.api.HistoryItem
import com.evradex.client.controllers.HistoryItemViewController
import com.evradex.client.layout.LayoutView
import com.evradex.client.layout.VerticalGravity
import com.evradex.client.layout._LinearLayout
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.alignParentBottom
import com.evradex.client.layout.alignParentTop
import com.evradex.client.layout.backButton
import com.evradex.client.layout.fullScreenSpinner
import com.evradex.client.layout.horizontalLayout
import com.evradex.client.layout.label
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.roundedTextButton
import com.evradex.client.layout.setDefaultBackground
import com.evradex.client.layout.setLinearWeight
import com.evradex.client.layout.tableView
import com.evradex.client.layout.verticalLayout
import com.evradex.client.layout.wrap
import com.evradex.client.manifest
import com.evradex.client.resources.Images
import com.evradex.client.singleton.HistoryUtil
import com.evradex.client.widget.Label
import com.evradex.client.widget.StructuredRow
import com.evradex.client.widget.TableContents
import com.evradex.client.widget.TableRowInit
import com.evradex.client.widget.TableView
import com.evradex.client.widget.hide
import com.evradex.client.widget.show
import com.evradex.client.widget.sidePadding
import com.evradex.client.title
import com.evradex.client.widget.defaultSeparator
import kotlin.math.roundToInt

class HistoryItemView(private val controller: HistoryItemViewController) : AbstractView() {
  companion object {
    val spacingSmall = 20
    val spacingLarge = 32
    val spacingMedium = 22

    // Adds one weighted cell holding the text to the given row
    private fun addSettingRow(
      layout: _LinearLayout,
      text: String,
      centered: Boolean,
    ): _LinearLayout =
        layout.wrap().horizontalLayout(VerticalGravity.CENTER_VERTICAL) {
          // A weight of 1 with zero width makes the cells of a row split its width equally,
          // whatever their text length.
          setLinearWeight(1f)
          setWidthPx(0)
          // Callers pass true for the left cell of a pair, so the margin opens a gap between the
          // two cells.
          if (centered) {
            setMarginEnd(16)
          }
          label(text, fontSize = 14) {
            setPadding(10)
            setPaddingTop(5)
          }
        }

    // Lays out the setting texts two per row, followed by the completion percentage
    fun LayoutView<*, out LinearLayout>.detailSettingsView(
      item: HistoryItem,
      init: LayoutView<out LinearLayout, out LinearLayout>.() -> Unit = {},
    ): _LinearLayout =
        verticalLayout {
          // Only read after index 0 has assigned it. With no setting texts the loop never runs and
          // the even-count branch below makes a fresh row, so the field is never read unset.
          lateinit var currentRow: _LinearLayout
          for ((index, text) in item.settingTexts.withIndex()) {
            // Even indices open a new row, so texts pair up: with three texts the rows are [0, 1]
            // and [2, percent].
            if (index % 2 == 0) {
              currentRow = horizontalLayout { resetSize() }
            }
            addSettingRow(currentRow, text, index % 2 == 0)
          }
          // With an even count, including zero, the last row is full, so the percentage gets a row
          // of its own as its left cell. With an odd count it fills the empty right slot.
          val currentSettingRow =
              if (item.settingTexts.size % 2 == 0) {
                horizontalLayout { resetSize() }
              } else {
                currentRow
              }
          addSettingRow(
              currentSettingRow,
              Strings.percentText(
                  (item.proportionCompleted * 100).roundToInt(),
              ),
              (item.settingTexts.size % 2 == 0),
          )
          // Runs after the rows are added, so the caller's settings apply to the whole grid.
          init()
        }
  }

  private lateinit var contentView: View
  private lateinit var tableView: TableView
  private lateinit var titleLabel: Label
  private lateinit var subtitleLabel: Label

  override val root: _RelativeLayout =
      relativeLayout {
        setDefaultBackground()
        backButton {
          controller.onBackPressed()
        }
        verticalLayout {
          // Pinned to both the top and the bottom so the column has a fixed height, and the
          // weighted table can take whatever height is left.
          alignParentTop(spacingMedium)
          alignParentBottom()
          // Both labels use smaller fonts when Util.hasActivityFlag is set.
          titleLabel =
              label(
                  controller.title,
                  fontSize = if (Util.hasActivityFlag) 18 else 20,
                  textAlign = TextAlign.CENTER,
              ) {
                setWidth(sidePadding)
                setMarginTop(spacingSmall)
              }
          subtitleLabel =
              label(
                  controller.name,
                  fontSize = if (Util.hasActivityFlag) 10 else 12,
                  textAlign = TextAlign.CENTER,
              ) {
                setWidth(sidePadding)
                setMarginTop(8)
              }
          detailSettingsView(controller.item) {
            // Full width, its own height: the table below takes the height that is left.
            setWidth()
            setMarginTop(spacingLarge)
            setMarginHorizontal(sidePadding * 2)
          }
          tableView =
              tableView(::getContents) {
                // Weight 1 makes the table fill the space between the settings grid and the bottom
                // button.
                setLinearWeight(1f)
                resetSize()
                // Rows stack from the bottom of the table area, so they stay next to the button
                // below it when there are few of them.
                viewApply { setStackFromBottom(true) }
              }
          // With pose details the button always starts practice. Without them, an open-in button
          // appears only if the item has an app link; otherwise there is no button at all.
          if (!controller.hasPoseDetails()) {
            if (controller.hasAppLink()) {
              roundedTextButton(
                  Strings.openIn(controller.item.appType.title),
                  onClick = { controller.openAppLink() },
              ) {
                setMarginTop(8)
              }
            }
          } else {
            roundedTextButton(
                Strings.startPractice,
                onClick = { controller.startPractice() },
            ) {
              setMarginTop(8)
            }
          }
        }
        // Added last, so this spinner sits above the column. hide() and show() act only on it.
        contentView = fullScreenSpinner()
      }

  fun hide() = contentView.hide()

  /**
   * The labels were set once at build time, so they are read again here along with the table.
   */
  fun update() {
    tableView.refresh()
    titleLabel.text = controller.title
    subtitleLabel.text = controller.name
  }

  fun show() = contentView.show()

  /**
   * listOfNotNull drops each null entry, so rows appear in this fixed order and any absent one
   * leaves no gap. The favorite toggle, edit name and remove-from-history rows are always present.
   * For an item with no songs, no pose details, no download and no share URL, the table has just
   * those three rows.
   */
  private fun getContents(): TableContents =
      TableContents(
          listOfNotNull<TableRowInit>(
              if (!HistoryUtil.isFavorite(controller.item)) {
                StructuredRow.leftIconRow(Images.favoriteIcon, Strings.addToFavorites, fontSize = 14) {
                  controller.favorite()
                }
              } else {
                StructuredRow.leftIconRow(Images.favoriteIcon, Strings.removeFromFavorites) {
                  controller.unfavorite()
                }
              },
              StructuredRow.leftIconRow(Images.editIcon, Strings.editName, fontSize = 14) {
                controller.editNameClicked()
              },
              (
                  if (controller.item.songs.isEmpty()) {
                    null
                  } else {
                    StructuredRow.leftIconRow(
                        Images.playlistIcon,
                        Strings.playlist,
                        fontSize = 14,
                    ) { controller.showPlaylist() }
                  }
                  ),
              (
                  if (!controller.hasPoseDetails()) {
                    null
                  } else {
                    StructuredRow.leftIconRow(Images.posesIcon, controller.typeName, fontSize = 14) {
                      controller.showPoseList()
                    }
                  }
                  ),
              (
                  if (!controller.isDownloadable()) {
                    null
                  } else {
                    StructuredRow.leftIconRow(
                        Images.downloadIcon,
                        if (!controller.isDownloaded()) {
                          Strings.download
                        } else {
                          Strings.removeDownload
                        },
                        fontSize = 14,
                    ) { controller.downloadClicked() }
                  }
                  ),
              manifest.shareUrl?.let {
                StructuredRow.leftIconRow(Images.shareIcon, Strings.share, fontSize = 14) {
                  controller.shareClicked()
                }
              },
              StructuredRow.leftIconRow(Images.removeIcon, Strings.removeFromHistory, fontSize = 14) {
                controller.removeFromHistoryClicked()
              },
          ),
          defaultSeparator(),
      )
}
