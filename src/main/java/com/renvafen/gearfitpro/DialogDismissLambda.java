package com.renvafen.gearfitpro;

import android.content.DialogInterface;

/**
 * The click callback does nothing, so the dialog just closes.
 */
final class DialogDismissLambda extends d.e.b.XJF8YAT5UR implements d.e.a.D6LRYZ53N {
	public static final DialogDismissLambda INSTANCE = new DialogDismissLambda();

	@Override
	public Object EHPUZK8ZRA(Object it) {
		// A non-DialogInterface argument throws ClassCastException.
		onDialogClick((DialogInterface) it);
		return d.QWDQPGK01.INSTANCE;
	}

	DialogDismissLambda() {
		super(1);
	}

	public final void onDialogClick(DialogInterface it) {
	}
}
