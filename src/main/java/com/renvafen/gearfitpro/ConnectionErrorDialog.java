/*
 * Configures the alert shown when consent info fails to load. invoke casts its argument to an Anko
 * AlertBuilder, sets the title, blocks cancelling and adds an OK button whose handler does
 * nothing.
 */
package com.renvafen.gearfitpro;

import android.content.DialogInterface;

//connection error view
final class ConnectionErrorDialog extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public static final ConnectionErrorDialog INSTANCE = new ConnectionErrorDialog();

   public final void configure(org.jetbrains.anko.AlertBuilder<? extends DialogInterface> builder) {
      builder.setTitle("Error ...");
      // Back presses and outside taps don't close it, so the OK button is the way to close it.
      builder.setCancelable(false);
      builder.positiveButton(android.R.string.ok, DialogIgnoreHandler.INSTANCE);
   }

   @Override
   public Object invoke(Object p1) {
      this.configure((org.jetbrains.anko.AlertBuilder)p1);
      return kotlin.Unit.INSTANCE;
   }

   ConnectionErrorDialog() {
      super(1);
   }
}
