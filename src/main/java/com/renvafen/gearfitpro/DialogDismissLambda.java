/*
 * Kotlin one-argument function object that casts its argument to DialogInterface, passes it to an
 * empty onDialogClick and returns Unit, so the click does nothing.
 */
package com.renvafen.gearfitpro;

import android.content.DialogInterface;

final class DialogDismissLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
	public static final DialogDismissLambda INSTANCE = new DialogDismissLambda();

	@Override
	public Object invoke(Object it) {
		onDialogClick((DialogInterface) it);
		return kotlin.Unit.INSTANCE;
	}

	DialogDismissLambda() {
		super(1);
	}

	public final void onDialogClick(DialogInterface it) {
	}
}
