/*
 * Bound, zero-arity reference to SavedPracticeViewController.removeFromFavoritesClicked. Calling
 * invoke runs that method on the controller supplied at construction and returns Unit. The name,
 * owner class and JVM signature returned below let Kotlin reflection identify the target.
 * SavedPracticeView attaches it to the last row of its actions table.
 */
package com.evradex.client.views;

import com.evradex.client.controllers.SavedPracticeViewController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class RemoveFromFavoritesAction extends FunctionReference implements Function0 {
   RemoveFromFavoritesAction(SavedPracticeViewController controller) {
      super(0, controller);
   }

   @Override
   public Object invoke() {
      this.removeFromFavoritesClicked();
      return Unit.INSTANCE;
   }

   public final void removeFromFavoritesClicked() {
      ((SavedPracticeViewController)this.receiver).removeFromFavoritesClicked();
   }

   @Override
   public final String getName() {
      return "removeFromFavoritesClicked";
   }

   @Override
   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(SavedPracticeViewController.class);
   }

   @Override
   public final String getSignature() {
      return "removeFromFavoritesClicked()V";
   }
}
