/*
 * Sets the layout params of a child of a _RelativeLayout: an 8 dip top margin and horizontal
 * margins of getSidePadding() dip. Both values are converted with the layout's context.
 * SavedPracticeView passes it to ExtensionsKt.textButton as the params callback for the
 * start-practice button.
 */
package com.evradex.client.views;

import android.content.Context;
import android.widget.RelativeLayout;

import com.evradex.client.widget.ExtensionsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.CustomLayoutPropertiesKt;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko._RelativeLayout;

final class ActionsTableParamsSetter extends Lambda implements Function1 {
   final _RelativeLayout layout;

   ActionsTableParamsSetter(_RelativeLayout layout) {
      super(1);
      this.layout = layout;
   }

   @Override
   public Object invoke(Object o) {
      this.configure((RelativeLayout.LayoutParams)o);
      return Unit.INSTANCE;
   }

   public final void configure(RelativeLayout.LayoutParams params) {
      Context context = this.layout.getContext();
      // dip scales by the display density of the layout's context, e.g. 8 dip becomes 24 px at
      // density 3.0.
      params.topMargin = DimensionsKt.dip(context, 8);
      _RelativeLayout view = this.layout;
      float margin = ExtensionsKt.getSidePadding();
      context = view.getContext();
      CustomLayoutPropertiesKt.setHorizontalMargin(params, DimensionsKt.dip(context, margin));
   }
}
