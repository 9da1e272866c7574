package com.renvafen.gearfitpro;

import android.content.DialogInterface;

//on positive ignore handler for dialogs
final class DialogIgnoreHandler extends d.e.b.XJF8YAT5UR implements d.e.a.D6LRYZ53N {
   public static final DialogIgnoreHandler INSTANCE = new DialogIgnoreHandler();

   public final void ignore(DialogInterface it) {
      // Intentionally does nothing
   }

   /**
    * Any argument that isn't a DialogInterface throws ClassCastException. The result is always
    * d.QWDQPGK01.INSTANCE.
    */
   @Override
   public Object EHPUZK8ZRA(Object p1) {
      this.ignore((DialogInterface)p1);
      return d.QWDQPGK01.INSTANCE;
   }

   DialogIgnoreHandler() {
      super(1);
   }
}
