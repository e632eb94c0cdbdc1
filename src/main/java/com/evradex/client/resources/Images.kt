/*
 * Exposes a single object that implements both image interfaces by forwarding every member to the
 * images held by the activity singleton. Those images are read once, when the object is first
 * touched, and every later call goes through that captured instance. Members declared as functions
 * are forwarded as calls, and members declared as properties are forwarded through getters that
 * read the underlying property on each access. Nothing is cached or transformed here.
 */
package com.evradex.client.resources

import com.evradex.client.singleton.activity

/**
 * Being a Kotlin object, it is built on first access, and the instance it forwards to is whatever
 * activity.images holds at that moment.
 */
object Images : CommonImages, MobileImages {
    /**
     * Read once and kept, so if activity.images later returns another instance, Images goes on
     * forwarding to the first one.
     */
    private val mobileImages = activity.images

    /**
     * Every override below passes straight through, with no checks, caching or fallback; the
     * result is whatever mobileImages returns for that call.
     */
    override fun imageA() = mobileImages.imageA()
    override fun imageA0() = mobileImages.imageA0()
    override fun imageB() = mobileImages.imageB()
    override fun imageB0() = mobileImages.imageB0()
    override fun imageC() = mobileImages.imageC()
    override fun imageC0() = mobileImages.imageC0()
    override fun imageD() = mobileImages.imageD()
    override fun imageD0() = mobileImages.imageD0()
    override fun imageE() = mobileImages.imageE()
    override fun imageE0() = mobileImages.imageE0()
    override fun imageF() = mobileImages.imageF()
    /**
     * Declared in MobileImages rather than CommonImages, like imageMobileV0, imageMobileX0 and
     * imageMobileZ further down.
     */
    override fun imageMobileF0() = mobileImages.imageMobileF0()
    override fun imageG() = mobileImages.imageG()
    override fun imageG0() = mobileImages.imageG0()
    override fun imageH() = mobileImages.imageH()
    override fun imageH0() = mobileImages.imageH0()
    override fun imageI() = mobileImages.imageI()
    override fun imageI0() = mobileImages.imageI0()
    override fun imageJ() = mobileImages.imageJ()
    override fun imageJ0() = mobileImages.imageJ0()
    override fun imageK() = mobileImages.imageK()
    override fun imageK0() = mobileImages.imageK0()
    override fun imageL() = mobileImages.imageL()
    override fun imageL0() = mobileImages.imageL0()
    override fun imageM() = mobileImages.imageM()
    override fun imageM0() = mobileImages.imageM0()
    override fun imageN() = mobileImages.imageN()
    override fun imageN0() = mobileImages.imageN0()
    override fun imageO() = mobileImages.imageO()
    override fun imageO0() = mobileImages.imageO0()
    override fun imageP() = mobileImages.imageP()
    override fun imageP0() = mobileImages.imageP0()
    override fun imageQ() = mobileImages.imageQ()
    override fun imageQ0() = mobileImages.imageQ0()
    override fun imageR() = mobileImages.imageR()
    override fun imageR0() = mobileImages.imageR0()
    override fun imageS() = mobileImages.imageS()
    override fun imageS0() = mobileImages.imageS0()
    override fun imageT() = mobileImages.imageT()
    override fun imageT0() = mobileImages.imageT0()
    override fun imageU() = mobileImages.imageU()
    override fun imageU0() = mobileImages.imageU0()
    override fun imageV() = mobileImages.imageV()
    override fun imageV0() = mobileImages.imageV0()
    override fun imageW() = mobileImages.imageW()
    override fun imageW0() = mobileImages.imageW0()
    override fun imageX() = mobileImages.imageX()
    override fun imageX0() = mobileImages.imageX0()
    override fun imageY() = mobileImages.imageY()
    override fun imageY0() = mobileImages.imageY0()
    override fun imageZ() = mobileImages.imageZ()
    override fun imageZ0() = mobileImages.imageZ0()
    /**
     * Lowercase entries from a through l come in threes with a 1 variant; from m onward only the
     * plain and 0 forms are forwarded.
     */
    override fun imageLowerA() = mobileImages.imageLowerA()
    override fun imageLowerA0() = mobileImages.imageLowerA0()
    override fun imageLowerA1() = mobileImages.imageLowerA1()
    override fun imageLowerB() = mobileImages.imageLowerB()
    override fun imageLowerB0() = mobileImages.imageLowerB0()
    override fun imageLowerB1() = mobileImages.imageLowerB1()
    override fun imageLowerC() = mobileImages.imageLowerC()
    override fun imageLowerC0() = mobileImages.imageLowerC0()
    override fun imageLowerC1() = mobileImages.imageLowerC1()
    override fun imageLowerD() = mobileImages.imageLowerD()
    override fun imageLowerD0() = mobileImages.imageLowerD0()
    override fun imageLowerD1() = mobileImages.imageLowerD1()
    override fun imageLowerE() = mobileImages.imageLowerE()
    override fun imageLowerE0() = mobileImages.imageLowerE0()
    override fun imageLowerE1() = mobileImages.imageLowerE1()
    override fun imageLowerF() = mobileImages.imageLowerF()
    override fun imageLowerF0() = mobileImages.imageLowerF0()
    override fun imageLowerF1() = mobileImages.imageLowerF1()
    override fun imageLowerG() = mobileImages.imageLowerG()
    override fun imageLowerG0() = mobileImages.imageLowerG0()
    override fun imageLowerG1() = mobileImages.imageLowerG1()
    override fun imageLowerH() = mobileImages.imageLowerH()
    override fun imageLowerH0() = mobileImages.imageLowerH0()
    override fun imageLowerH1() = mobileImages.imageLowerH1()
    override fun imageLowerI() = mobileImages.imageLowerI()
    override fun imageLowerI0() = mobileImages.imageLowerI0()
    override fun imageLowerI1() = mobileImages.imageLowerI1()
    override fun imageLowerJ() = mobileImages.imageLowerJ()
    override fun imageLowerJ0() = mobileImages.imageLowerJ0()
    override fun imageLowerJ1() = mobileImages.imageLowerJ1()
    override fun imageLowerK() = mobileImages.imageLowerK()
    override fun imageLowerK0() = mobileImages.imageLowerK0()
    override fun imageLowerK1() = mobileImages.imageLowerK1()
    override fun imageLowerL() = mobileImages.imageLowerL()
    override fun imageLowerL0() = mobileImages.imageLowerL0()
    override fun imageLowerL1() = mobileImages.imageLowerL1()
    override fun imageLowerM() = mobileImages.imageLowerM()
    override fun imageLowerM0() = mobileImages.imageLowerM0()
    override fun imageLowerN() = mobileImages.imageLowerN()
    override fun imageLowerN0() = mobileImages.imageLowerN0()
    override fun imageLowerO() = mobileImages.imageLowerO()
    override fun imageLowerO0() = mobileImages.imageLowerO0()
    override fun imageLowerP() = mobileImages.imageLowerP()
    override fun imageLowerP0() = mobileImages.imageLowerP0()
    override fun imageLowerQ() = mobileImages.imageLowerQ()
    override fun imageLowerQ0() = mobileImages.imageLowerQ0()
    override fun imageLowerR() = mobileImages.imageLowerR()
    override fun imageLowerR0() = mobileImages.imageLowerR0()
    override fun imageLowerS() = mobileImages.imageLowerS()
    override fun imageLowerS0() = mobileImages.imageLowerS0()
    override fun imageLowerT() = mobileImages.imageLowerT()
    override fun imageLowerT0() = mobileImages.imageLowerT0()
    override fun imageLowerU() = mobileImages.imageLowerU()
    override fun imageLowerU0() = mobileImages.imageLowerU0()
    override fun imageLowerV() = mobileImages.imageLowerV()
    /**
     * Another MobileImages-only member, forwarded the same way as the CommonImages ones around it.
     */
    override fun imageMobileV0() = mobileImages.imageMobileV0()
    override fun imageLowerW() = mobileImages.imageLowerW()
    override fun imageLowerW0() = mobileImages.imageLowerW0()
    override fun imageLowerX() = mobileImages.imageLowerX()
    override fun imageMobileX0() = mobileImages.imageMobileX0()
    override fun imageLowerY() = mobileImages.imageLowerY()
    override fun imageLowerY0() = mobileImages.imageLowerY0()
    /**
     * The last of the four MobileImages members; all four resolve to Image per that interface.
     */
    override fun imageMobileZ() = mobileImages.imageMobileZ()
    override fun imageLowerZ0() = mobileImages.imageLowerZ0()

    /**
     * From here on, members are forwarded in the form the interfaces declare them: functions as
     * calls and vals as getters.
     */
    override fun amazonIcon() = mobileImages.amazonIcon()
    override fun appIcon() = mobileImages.appIcon()
    override fun autoRenewIcon() = mobileImages.autoRenewIcon()
    /**
     * A getter rather than a stored val, so each read of backArrow asks mobileImages again instead
     * of keeping the first value.
     */
    override val backArrow get() = mobileImages.backArrow
    override fun backButton() = mobileImages.backButton()
    override val barreIcon get() = mobileImages.barreIcon
    /**
     * Dark and light variants are forwarded separately; choosing between them is left to the
     * caller.
     */
    override fun barreImageDark() = mobileImages.barreImageDark()
    override fun barreImageLight() = mobileImages.barreImageLight()
    override val barreThumbnail get() = mobileImages.barreThumbnail
    override val breathingIcon get() = mobileImages.breathingIcon
    override fun breathingImageDark() = mobileImages.breathingImageDark()
    override fun breathingImageLight() = mobileImages.breathingImageLight()
    override val breathingThumbnail get() = mobileImages.breathingThumbnail
    override val castConnectedIcon get() = mobileImages.castConnectedIcon
    override val castConnectingIcon get() = mobileImages.castConnectingIcon
    override val castIcon get() = mobileImages.castIcon
    override fun clearHistoryIcon() = mobileImages.clearHistoryIcon()
    override val collapsedArrow get() = mobileImages.collapsedArrow
    override fun communityIcon() = mobileImages.communityIcon()
    override fun deleteAccountIcon() = mobileImages.deleteAccountIcon()
    override val deleteIcon get() = mobileImages.deleteIcon
    override val disclosureIcon get() = mobileImages.disclosureIcon
    override val download get() = mobileImages.download
    override val downloadIcon get() = mobileImages.downloadIcon
    override val editIcon get() = mobileImages.editIcon
    override fun emailIcon() = mobileImages.emailIcon()
    override val expandedArrow get() = mobileImages.expandedArrow
    override val facebookButton get() = mobileImages.facebookButton
    override val favoriteIcon get() = mobileImages.favoriteIcon
    override val feedback get() = mobileImages.feedback
    override val feedbackIcon get() = mobileImages.feedbackIcon
    override val gear get() = mobileImages.gear
    override val googleButton get() = mobileImages.googleButton
    override fun googleFitIcon() = mobileImages.googleFitIcon()
    override val hiitIcon get() = mobileImages.hiitIcon
    override fun hiitImageDark() = mobileImages.hiitImageDark()
    override fun hiitImageLight() = mobileImages.hiitImageLight()
    override val hiitThumbnail get() = mobileImages.hiitThumbnail
    override val historyTabIcon get() = mobileImages.historyTabIcon
    override fun infoIcon() = mobileImages.infoIcon()
    override val introIcon get() = mobileImages.introIcon
    override val introThumbnail get() = mobileImages.introThumbnail
    override fun itunesIcon() = mobileImages.itunesIcon()
    override fun languageIcon() = mobileImages.languageIcon()
    override fun linkIcon() = mobileImages.linkIcon()
    override val lockIcon get() = mobileImages.lockIcon
    override fun loginIcon() = mobileImages.loginIcon()
    override val meditationIcon get() = mobileImages.meditationIcon
    override fun meditationImageDark() = mobileImages.meditationImageDark()
    override fun meditationImageLight() = mobileImages.meditationImageLight()
    override val meditationThumbnail get() = mobileImages.meditationThumbnail
    override fun membershipIcon() = mobileImages.membershipIcon()
    override val menuTabIcon get() = mobileImages.menuTabIcon
    override val newPracticeTabIcon get() = mobileImages.newPracticeTabIcon
    override fun nextMonthImage() = mobileImages.nextMonthImage()
    override val offlineTabIcon get() = mobileImages.offlineTabIcon
    override val originalIcon get() = mobileImages.originalIcon
    override fun originalImageDark() = mobileImages.originalImageDark()
    override fun originalImageLight() = mobileImages.originalImageLight()
    override val originalThumbnail get() = mobileImages.originalThumbnail
    override val pause get() = mobileImages.pause
    override fun paymentMethodIcon() = mobileImages.paymentMethodIcon()
    override val pilatesIcon get() = mobileImages.pilatesIcon
    override fun pilatesImageDark() = mobileImages.pilatesImageDark()
    override fun pilatesImageLight() = mobileImages.pilatesImageLight()
    override val pilatesThumbnail get() = mobileImages.pilatesThumbnail
    override val play get() = mobileImages.play
    override val playlistIcon get() = mobileImages.playlistIcon
    override val poseCellIcon get() = mobileImages.poseCellIcon
    override val poseListIcon get() = mobileImages.poseListIcon
    override val posesIcon get() = mobileImages.posesIcon
    override val prenatalIcon get() = mobileImages.prenatalIcon
    override val prenatalThumbnail get() = mobileImages.prenatalThumbnail
    override fun previousMonthImage() = mobileImages.previousMonthImage()
    override val progressDot get() = mobileImages.progressDot
    override val progressDotSelected get() = mobileImages.progressDotSelected
    override fun promotionalEmailsIcon() = mobileImages.promotionalEmailsIcon()
    override val removeIcon get() = mobileImages.removeIcon
    override fun restorePurchaseIcon() = mobileImages.restorePurchaseIcon()
    override val runningIcon get() = mobileImages.runningIcon
    override fun runningImageDark() = mobileImages.runningImageDark()
    override fun runningImageLight() = mobileImages.runningImageLight()
    override val runningThumbnail get() = mobileImages.runningThumbnail
    override fun samplePlayingIcon() = mobileImages.samplePlayingIcon()
    override val saveIcon get() = mobileImages.saveIcon
    override val selectionIcon get() = mobileImages.selectionIcon
    override fun selectorArrow() = mobileImages.selectorArrow()
    override val selectorIcon get() = mobileImages.selectorIcon
    override val sendFeedback get() = mobileImages.sendFeedback
    override fun settingsHintImage() = mobileImages.settingsHintImage()
    override val sevenIcon get() = mobileImages.sevenIcon
    override val sevenThumbnail get() = mobileImages.sevenThumbnail
    override val shareIcon get() = mobileImages.shareIcon
    override val signInBackground get() = mobileImages.signInBackground
    override fun signInIcon() = mobileImages.signInIcon()
    override val skipIcon get() = mobileImages.skipIcon
    override val skipSong get() = mobileImages.skipSong
    override fun socialIcon() = mobileImages.socialIcon()
    override fun songPlayingIcon() = mobileImages.songPlayingIcon()
    override fun spotifyIcon() = mobileImages.spotifyIcon()
    /**
     * The eight start backgrounds are separate properties with no indexed lookup here, so picking
     * one by number needs a mapping at the caller.
     */
    override val startBackground1 get() = mobileImages.startBackground1
    override val startBackground2 get() = mobileImages.startBackground2
    override val startBackground3 get() = mobileImages.startBackground3
    override val startBackground4 get() = mobileImages.startBackground4
    override val startBackground5 get() = mobileImages.startBackground5
    override val startBackground6 get() = mobileImages.startBackground6
    override val startBackground7 get() = mobileImages.startBackground7
    override val startBackground8 get() = mobileImages.startBackground8
    override val statsTabIcon get() = mobileImages.statsTabIcon
    override val stepBackward get() = mobileImages.stepBackward
    override val stepForward get() = mobileImages.stepForward
    override fun subscriptionIcon() = mobileImages.subscriptionIcon()
    override fun supportIcon() = mobileImages.supportIcon()
    override val toggleOff get() = mobileImages.toggleOff
    override val toggleOn get() = mobileImages.toggleOn
    /**
     * Adding an abstract member to either interface requires a matching forwarder here, since the
     * object must implement every abstract member to compile.
     */
    override fun weekStartImage() = mobileImages.weekStartImage()
}
