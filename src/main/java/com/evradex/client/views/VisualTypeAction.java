/*
 * Bound, no-argument reference to SavedPracticeViewController.visualTypeClicked; invoke forwards
 * to the receiver controller and returns Unit. The reflection accessors report the method's name,
 * declaring class and JVM signature. SavedPracticeView attaches it to the visual-type row, which
 * also shows the controller's current visual type label.
 */
package com.evradex.client.views;

import com.evradex.client.controllers.SavedPracticeViewController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class VisualTypeAction extends FunctionReference implements Function0 {
   VisualTypeAction(SavedPracticeViewController controller) {
      // Arity 0; the receiver passed here is the controller that visualTypeClicked is called on.
      super(0, controller);
   }

   @Override
   public Object invoke() {
      this.visualTypeClicked();
      return Unit.INSTANCE;
   }

   public final void visualTypeClicked() {
      ((SavedPracticeViewController)this.receiver).visualTypeClicked();
   }

   @Override
   public final String getName() {
      return "visualTypeClicked";
   }

   @Override
   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(SavedPracticeViewController.class);
   }

   @Override
   public final String getSignature() {
      return "visualTypeClicked()V";
   }
}
