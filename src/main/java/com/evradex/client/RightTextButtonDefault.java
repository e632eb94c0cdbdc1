/*
 * Supplies one shared function of one argument that takes a TextButton, leaves it unchanged and
 * returns Unit, for callers that need an init step that does nothing.
 */
package com.evradex.client;

import com.evradex.client.widget.TextButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Default init block for rightTextButton: leaves the button unchanged.
final class RightTextButtonDefault extends Lambda<Unit> implements Function1<TextButton, Unit> {
   public static final RightTextButtonDefault INSTANCE = new RightTextButtonDefault();

   RightTextButtonDefault() {
      super(1);
   }

   @Override
   public Unit invoke(TextButton button) {
      return Unit.INSTANCE;
   }
}
