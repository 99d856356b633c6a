/*
 * Wraps an AlertDialog.Builder: setters put the title, message, buttons, lists and a custom view
 * on the builder, and showDialog or showReceiveDialog builds and shows a dialog from it. Each
 * button and list listener forwards the click to an optional callback interface and ignores null
 * ones. Settings pile up on the same builder until reset swaps in a fresh one.
 */
package com.teltatro.qbonsdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class CustomDialog{
	
	public interface IDialogBack{
		void onclick();
	}
	
	public interface IDialogIndexBack{
		void onclick(int index);
	}

	Context context;
	/**
	 * Holds only the configuration; each show call creates a new AlertDialog from the current
	 * settings.
	 */
	AlertDialog.Builder dialog;

	public CustomDialog(Context ctx){
		context = ctx;
		dialog = new AlertDialog.Builder(ctx);
	}
	
	public void setCancelListener(final IDialogBack callback){
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				callback.onclick();
			}
		});
	}

	public CustomDialog(Context ctx, String title, String content){
		context = ctx;
		dialog = new AlertDialog.Builder(ctx);
		// A null or empty title or content is skipped, leaving the builder without that part.
		if(null != title && title.length() != 0) dialog.setTitle(title);
		if(null != content && content.length() != 0) dialog.setMessage(content);
	}

	public void setCancelable(boolean cancelable){
		dialog.setCancelable(cancelable);
	}

	public void setTitle(String title){
		if(null != title && title.length() != 0) dialog.setTitle(title);
	}

	public void setMessage(String message){
		if(null != message && message.length() != 0) dialog.setMessage(message);
	}

	public void setPositive(String msg, final IDialogBack callback){
		dialog.setPositiveButton(msg, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// With a null callback the click does nothing extra, and the dialog still closes
				// as AlertDialog buttons do by default.
				if(callback == null)
					return;
				callback.onclick();
			}
		});
	}
	
	public void setNegative(String msg, final IDialogBack callback){
		dialog.setNegativeButton(msg, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(callback == null)
					return;
				callback.onclick();
			}
		});
	}
	
	public void setNeutral(String msg, final IDialogBack callback){
		dialog.setNeutralButton(msg, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(callback == null)
					return;
				callback.onclick();
			}
		});
	}
	
	public void setSingleChoiceList(String[] list, final IDialogIndexBack indexBack){
		// Item 0 starts checked; the callback gets the index of each tap, and the dialog stays
		// open.
		dialog.setSingleChoiceItems(list, 0, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(indexBack == null)
					return;
				indexBack.onclick(which);
			}
		});
	}
	
	public void setView(View v){
		dialog.setView(v);
	}
	
	public void setList(String[] list, final IDialogIndexBack indexBack){
		// Plain items close the dialog on tap, unlike the single-choice list.
		dialog.setItems(list, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(indexBack == null)
					return;
				indexBack.onclick(which);
			}
		});
	}
	
	public void reset(){
		// Drops all previous settings and listeners so the instance can be reused.
		dialog = new AlertDialog.Builder(context);
	}
	
	public void showReceiveDialog(){
		if(dialog != null){
			dialog.show();
		}
	}
	
	public void showDialog(){
		// The context must be an Activity or the cast throws; a finishing Activity is skipped,
		// because showing a window on it can throw.
		if(dialog != null && ! ((Activity)context).isFinishing())
			dialog.show();
	}


}
