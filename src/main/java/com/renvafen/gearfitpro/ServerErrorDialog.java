package com.renvafen.gearfitpro;

import android.content.DialogInterface;

final class ServerErrorDialog extends d.e.b.XJF8YAT5UR implements d.e.a.D6LRYZ53N {
   public static final ServerErrorDialog INSTANCE = new ServerErrorDialog();

   /**
    * Not cancelable, so back presses and outside taps don't close it. The OK label is passed with
    * DialogCloseHandler, which does nothing.
    */
   public final void configure(f.a.a.LMHW4UPLX<? extends DialogInterface> builder) {
      builder.setTitle("Error connecting to server");
      builder.setCancelable(false);
      builder.LMHW4UPLX(android.R.string.ok, DialogCloseHandler.INSTANCE);
   }

   @Override
   public Object EHPUZK8ZRA(Object p1) {
      this.configure((f.a.a.LMHW4UPLX)p1);
      return d.QWDQPGK01.INSTANCE;
   }

   ServerErrorDialog() {
      super(1);
   }
}
