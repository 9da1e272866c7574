package com.renvafen.gearfitpro;

import android.content.DialogInterface;

//positive ignore
final class DialogCloseHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public static final DialogCloseHandler INSTANCE = new DialogCloseHandler();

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

   DialogCloseHandler() {
      super(1);
   }
}
