/*
 * Configures the alert for a server connection error. invoke casts its argument to an Anko
 * AlertBuilder, sets the title, blocks cancelling and adds an OK button handled by
 * DialogCloseHandler, which does nothing.
 */
package com.renvafen.gearfitpro;

import android.content.DialogInterface;

final class ServerErrorDialog extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public static final ServerErrorDialog INSTANCE = new ServerErrorDialog();

   public final void configure(org.jetbrains.anko.AlertBuilder<? extends DialogInterface> builder) {
      builder.setTitle("Error connecting to server");
      builder.setCancelable(false);
      builder.positiveButton(android.R.string.ok, DialogCloseHandler.INSTANCE);
   }

   @Override
   public Object invoke(Object p1) {
      // Any argument other than an AlertBuilder throws ClassCastException; the result is always
      // Unit.
      this.configure((org.jetbrains.anko.AlertBuilder)p1);
      return kotlin.Unit.INSTANCE;
   }

   ServerErrorDialog() {
      super(1);
   }
}
