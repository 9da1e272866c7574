package com.renvafen.gearfitpro;

import android.content.DialogInterface;

//on positive ignore handler for dialogs
final class DialogIgnoreHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public static final DialogIgnoreHandler INSTANCE = new DialogIgnoreHandler();

   public final void ignore(DialogInterface it) {
      // Intentionally does nothing
   }

   /**
    * Any argument that isn't a DialogInterface throws ClassCastException. The result is always
    * kotlin.Unit.INSTANCE.
    */
   @Override
   public Object invoke(Object p1) {
      this.ignore((DialogInterface)p1);
      return kotlin.Unit.INSTANCE;
   }

   DialogIgnoreHandler() {
      super(1);
   }
}
