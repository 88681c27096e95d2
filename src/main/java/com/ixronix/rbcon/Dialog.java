/*
 * Shows a non-cancelable alert with the app's title string, whose buttons may close the owning
 * RBCon activity. Type 0 has one button that closes it only when the finish flag is set. Type 1
 * has two buttons: the positive one always closes it, and the negative one only with the flag.
 */
package com.ixronix.rbcon;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Dialog {
	private RBCon mParent;
	private boolean mFinish;
	public Dialog(Context context) {
		// The context must be an RBCon, or this cast throws.
		mParent = (RBCon)context;
	}
	public void show(String msg, int type, boolean finish) {
		// The listeners read this field when clicked, so the latest show call decides.
		mFinish = finish;
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mParent);
		alertDialogBuilder.setTitle(R.string.title_activity_rxbtcon);
		alertDialogBuilder.setMessage(msg);
		if(type == 0) {
			alertDialogBuilder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which){
						if(mFinish) {
							mParent.finish();
						}
					}
				});
		}else if(type == 1){
			alertDialogBuilder.setPositiveButton("はい",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which){
						mParent.finish();
					}
				});
			alertDialogBuilder.setNegativeButton("いいえ",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which){
						if(mFinish) {
							mParent.finish();
						}
					}
				});
		}
		alertDialogBuilder.setCancelable(false);
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}
}
