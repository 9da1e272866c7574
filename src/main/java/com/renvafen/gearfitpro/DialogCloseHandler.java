package com.renvafen.gearfitpro;

import android.content.DialogInterface;

//positive ignore
final class DialogCloseHandler extends d.e.b.XJF8YAT5UR implements d.e.a.D6LRYZ53N {
   public static final DialogCloseHandler INSTANCE = new DialogCloseHandler();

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

   DialogCloseHandler() {
      super(1);
   }
}
