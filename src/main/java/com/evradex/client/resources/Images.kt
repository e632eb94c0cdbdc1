package com.evradex.client.resources

import com.evradex.client.singleton.activity

/**
 * This singleton forwards every accessor to the activity's image set, so callers can reach images
 * without holding the activity. Nothing is cached here: each call asks mobileImages again.
 */
object Images : CommonImages, MobileImages {
    /**
     * This is read once, when Images is first accessed, and the reference is kept from then on.
     * The activity singleton must be usable at that moment, and if activity.images later returns a
     * different object, this property does not pick it up.
     */
    private val mobileImages = activity.images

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
     * This mobile-only accessor is listed where an F0 accessor would sit, since CommonImages
     * declares no imageF0.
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
     * This is a mobile-only accessor, since CommonImages declares no imageLowerV0.
     */
    override fun imageMobileV0() = mobileImages.imageMobileV0()
    override fun imageLowerW() = mobileImages.imageLowerW()
    override fun imageLowerW0() = mobileImages.imageLowerW0()
    override fun imageLowerX() = mobileImages.imageLowerX()
    /**
     * This is a mobile-only accessor, since CommonImages declares no imageLowerX0.
     */
    override fun imageMobileX0() = mobileImages.imageMobileX0()
    override fun imageLowerY() = mobileImages.imageLowerY()
    override fun imageLowerY0() = mobileImages.imageLowerY0()
    /**
     * This is a mobile-only accessor. CommonImages declares imageLowerZ0 but no imageLowerZ.
     */
    override fun imageMobileZ() = mobileImages.imageMobileZ()
    override fun imageLowerZ0() = mobileImages.imageLowerZ0()
}
