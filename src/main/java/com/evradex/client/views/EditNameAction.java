/*
 * Bound, no-argument reference to SavedPracticeViewController.editNameClicked: invoke forwards the
 * call to the controller held as receiver and returns Unit. getName, getOwner and getSignature
 * describe that method to Kotlin reflection. SavedPracticeView uses it as the action of the
 * edit-name row.
 */
package com.evradex.client.views;

import com.evradex.client.controllers.SavedPracticeViewController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class EditNameAction extends FunctionReference implements Function0 {
   EditNameAction(SavedPracticeViewController controller) {
      // Arity 0, with the controller bound as receiver; editNameClicked casts the receiver back to
      // SavedPracticeViewController.
      super(0, controller);
   }

   @Override
   public Object invoke() {
      this.editNameClicked();
      return Unit.INSTANCE;
   }

   public final void editNameClicked() {
      ((SavedPracticeViewController)this.receiver).editNameClicked();
   }

   @Override
   public final String getName() {
      return "editNameClicked";
   }

   @Override
   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(SavedPracticeViewController.class);
   }

   @Override
   public final String getSignature() {
      // JVM descriptor of a method with no parameters that returns void.
      return "editNameClicked()V";
   }
}
