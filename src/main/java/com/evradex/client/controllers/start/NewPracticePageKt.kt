package com.evradex.client.controllers.start

import com.evradex.client.Angle
import com.evradex.client.views.start.NewPracticePageView

/**
 * Built on the first read of NewPracticePage.view.
 */
internal val internalView: NewPracticePageView by lazy { NewPracticePageView() }

/**
 * Shared by NewPracticePage and its view.
 */
internal var currentAngle = Angle.zero()

// Set once the intro animation has finished or the user has released the selector
internal var isAnimating = false
