/*
 * Zero-arity function reference bound to a SavedPracticeViewController: invoke calls the
 * controller's shareClicked and returns Unit. getName, getOwner and getSignature expose that
 * target to Kotlin reflection. SavedPracticeView creates one only when the manifest reports a
 * share URL.
 */
package com.evradex.client.views;

import com.evradex.client.controllers.SavedPracticeViewController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class ShareAction extends FunctionReference implements Function0 {
   ShareAction(SavedPracticeViewController controller) {
      super(0, controller);
   }

   @Override
   public Object invoke() {
      this.shareClicked();
      return Unit.INSTANCE;
   }

   public final void shareClicked() {
      ((SavedPracticeViewController)this.receiver).shareClicked();
   }

   @Override
   public final String getName() {
      return "shareClicked";
   }

   @Override
   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(SavedPracticeViewController.class);
   }

   @Override
   public final String getSignature() {
      // Descriptor for a parameterless method returning void.
      return "shareClicked()V";
   }
}
