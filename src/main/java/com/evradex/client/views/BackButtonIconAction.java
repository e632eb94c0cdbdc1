/*
 * Click callback that ignores the clicked View and runs the no-argument function held in action.
 * action must be assigned before the first click, because onClick calls it directly.
 */
package com.evradex.client.views;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BackButtonIconAction extends Lambda implements Function1 {
   Function0 action;

   @Override
   public Object invoke(Object o) {
      this.onClick((View)o);
      return Unit.INSTANCE;
   }

   public final void onClick(View view) {
      this.action.invoke();
   }

   protected BackButtonIconAction() {
      super(0);
   }
}
