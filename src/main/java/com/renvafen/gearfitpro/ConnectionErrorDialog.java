package com.renvafen.gearfitpro;

import android.content.DialogInterface;

//connection error view
final class ConnectionErrorDialog extends d.e.b.XJF8YAT5UR implements d.e.a.D6LRYZ53N {
   public static final ConnectionErrorDialog INSTANCE = new ConnectionErrorDialog();

   /**
    * Not cancelable, so back presses and outside taps don't close it. The OK label is passed with
    * DialogIgnoreHandler, which does nothing.
    */
   public final void configure(f.a.a.LMHW4UPLX<? extends DialogInterface> builder) {
      builder.setTitle("Error ...");
      builder.setCancelable(false);
      builder.LMHW4UPLX(android.R.string.ok, DialogIgnoreHandler.INSTANCE);
   }

   @Override
   public Object EHPUZK8ZRA(Object p1) {
      this.configure((f.a.a.LMHW4UPLX)p1);
      return d.QWDQPGK01.INSTANCE;
   }

   ConnectionErrorDialog() {
      super(1);
   }
}
