/*
 * Builds the offer in one relative layout, and that build also assigns the toggle container,
 * toggle pill, price label and spinner fields. Clicks go to small handler objects built around the
 * controller or this view, so purchase, period choice and navigation are handled outside the
 * layout. Kotlin runs property initializers and init blocks in declaration order, so root is built
 * before init calls updateToggles. Later changes to the prices or the period appear only when
 * updateToggles runs again.
 */
package com.evradex.client.views

import android.content.res.Configuration
import android.view.View
import com.evradex.FontWeight
import com.evradex.TextAlign
import com.evradex.client.AbstractView
import com.evradex.client.Strings
import com.evradex.client.api.ProductPeriod
import com.evradex.client.api.ProductType
import com.evradex.client.controllers.PurchaseViewController
import com.evradex.client.layout.HorizontalGravity
import com.evradex.client.layout._RelativeLayout
import com.evradex.client.layout.add
import com.evradex.client.layout.alignParentBottom
import com.evradex.client.layout.backgroundImageView
import com.evradex.client.layout.below
import com.evradex.client.layout.centerInParent
import com.evradex.client.layout.fullScreenSpinner
import com.evradex.client.layout.horizontalLayout
import com.evradex.client.layout.imageView
import com.evradex.client.layout.label
import com.evradex.client.layout.relativeLayout
import com.evradex.client.layout.relativeLayoutWithLabel
import com.evradex.client.layout.roundedTextButton
import com.evradex.client.layout.textButton
import com.evradex.client.layout.verticalLayout
import com.evradex.client.layout.wrapContent
import com.evradex.client.singleton.App
import com.evradex.client.singleton.activity
import com.evradex.client.widget.Label
import com.evradex.client.widget.TogglePill
import com.evradex.client.widget.hide
import com.evradex.client.widget.largeSpacing
import com.evradex.client.widget.show
import com.evradex.client.widget.sidePadding

/**
 * The membership offer: the period toggle with its price, the purchase button, the web promotion,
 * decline, terms and privacy. The toggle stays hidden until the controller has the store prices.
 */
class PurchaseView(val controller: PurchaseViewController) : AbstractView() {
    /**
     * Starts at the controller's default. The toggle's state lambda and the price lookup in
     * updateToggles both read it each time, so a new value shows up on the next refresh.
     */
    var period: ProductPeriod = controller.defaultPeriodId

    /**
     * Read from the controller on every access rather than copied. The price lookup therefore
     * always matches the controller's current product type.
     */
    val productType: ProductType
        get() = controller.productType

    private val config = controller.membershipConfig

    override val root: _RelativeLayout = relativeLayout {
        backgroundImageView(App.startBackgroundImage)

        val header = relativeLayoutWithLabel(config.title, clickFn = PurchaseBackClicked(controller))

        verticalLayout(HorizontalGravity.CENTER_HORIZONTAL, spacing = 15) {
            below(header)
            setWidth(sidePadding)

            // Only the night-mode bits of uiMode are compared, so other mode flags do not change
            // which app image is chosen. If getAppImage returns null, no image is added.
            val darkMode = (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
            controller.getAppImage(App.appType, darkMode)?.let { imageView(it) }

            // A configured size is truncated to an Int, for example 15.7 becomes 15; 16 is used
            // when none is set.
            label(
                text = config.content,
                fontSize = config.contentFontSize?.toInt() ?: 16,
                textAlign = TextAlign.CENTER,
                multiline = true
            ) {
                setWidth(0)
            }

            controller.headline?.let {
                textButton(it, PurchaseAffordabilityClicked(controller), textAlign = TextAlign.CENTER) {
                    setWidth(0)
                }
            }
        }

        verticalLayout(HorizontalGravity.CENTER_HORIZONTAL, spacing = 12) {
            alignParentBottom(largeSpacing)
            setWidth(sidePadding)

            // Kept in a field because updateToggles hides, shows and restyles this container, not
            // just the pill inside it.
            toggleLayout = relativeLayout {
                setSize(wrapContent, wrapContent)
                setPadding(4)

                // The state comes from a lambda, so the pill reads the period at each updateState
                // call instead of keeping the value it had at construction.
                togglePill = add(
                    TogglePill(
                        PurchaseAppName,
                        PurchaseYearlyLabel,
                        { PurchaseIsYearly(period)() },
                        PurchaseSelectPeriod(this@PurchaseView)
                    )
                ) {
                    setSize(wrapContent, wrapContent)
                    centerInParent()
                }
            }

            priceLabel = label(fontSize = 16, fontWeight = FontWeight.MEDIUM, textAlign = TextAlign.CENTER) {
                setWidth(0)
            }

            roundedTextButton(config.purchaseButtonText, PurchaseStartPurchase(this@PurchaseView), width = 0)

            // The promotion button is only added when a membership URL is configured. Its text
            // falls back to the shared promotion string.
            if (config.membershipUrl != null) {
                textButton(config.webPromoText ?: Strings.promotionLabel(), PurchasePromoClicked(controller), textAlign = TextAlign.CENTER) {
                    setWidth(0)
                }
            }

            textButton(config.declineButtonText ?: Strings.declineButton(), PurchaseDeclineClicked(controller), textAlign = TextAlign.CENTER) {
                setWidth(0)
            }

            horizontalLayout(spacing = largeSpacing) {
                setSize(wrapContent, wrapContent)
                textButton(Strings.termsLabel(), PurchaseTermsClicked(controller), fontSize = 12)
                textButton(Strings.privacyLabel(), PurchasePrivacyClicked(controller), fontSize = 12)
            }
        }

        // Added last so it covers the whole screen while shown.
        loadingView = fullScreenSpinner()
    }

    private lateinit var toggleLayout: _RelativeLayout
    private lateinit var togglePill: TogglePill
    private lateinit var priceLabel: Label
    private lateinit var loadingView: View

    /**
     * By this point the root initializer has assigned every lateinit field that updateToggles
     * reads.
     */
    init {
        updateToggles()
    }

    /**
     * Shows the toggle and the price of the selected period once the prices are loaded; until then
     * the toggle keeps its place but is not drawn.
     */
    fun updateToggles() {
        val labels = controller.priceLabels
        // With no price labels yet, the toggle container stays hidden and the price text is
        // cleared, so no stale price remains.
        if (labels == null) {
            PurchaseToggleHidden(toggleLayout)
            priceLabel.text = null
            return
        }
        toggleLayout.show()
        PurchaseToggleBackground(toggleLayout)
        togglePill.updateState()

        // Keys pair a period with a product type, and the first key matching both is used. Text
        // from priceLabelsWithPeriod is preferred over the plain label. If no key matches, the
        // price label is left empty.
        val key = labels.keys.firstOrNull { it.first == period && it.second == productType }
        priceLabel.text = key?.let { controller.priceLabelsWithPeriod?.get(it) ?: labels[it] }
    }

    fun showLoading() = loadingView.show()

    fun hideLoading() = loadingView.hide()
}
