/*
 * Handles clicks on the back icon: invoke casts its argument to a View, ignores it, and calls the
 * controller's onBackClicked. SavedPracticeView wraps it in a View.OnClickListener adapter before
 * attaching it.
 */
package com.evradex.client.views;

import android.view.View;

import com.evradex.client.controllers.SavedPracticeViewController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BackButtonClickListener extends Lambda implements Function1 {
   final SavedPracticeViewController controller;

   public BackButtonClickListener(SavedPracticeViewController controller) {
      super(1);
      this.controller = controller;
   }

   @Override
   public Object invoke(Object o) {
      this.onClick((View)o);
      return Unit.INSTANCE;
   }

   public final void onClick(View view) {
      this.controller.onBackClicked();
   }
}
