/*
 * Wraps one AlertDialog that shows share targets in a grid anchored to the bottom of the screen.
 * The constructor creates the dialog and attaches the cancel callback. reShape must then be called
 * with the host Activity: it inflates the layout, shows the dialog, installs the content and
 * window attributes, and binds an adapter. dismiss uses the Activity saved by reShape to run on
 * the UI thread, and does nothing until reShape has run.
 */
package com.zenmelin.android.channels.ShareLogin.uidialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.ArrayList;

/*****
 * UI Show
 *
 */
public class SollaFenShareDialog {
	
	private AlertDialog alertDialog;

	private GridView gridview;
	
	private AdapterView.OnItemClickListener mListener;
	
	public SollaFenShareDialog(Context context, final DialogInterface.OnCancelListener onCancelListener){
		alertDialog = new AlertDialog.Builder(context).create();
		
		alertDialog.setOnCancelListener(onCancelListener);

	    if(alertDialog.isShowing()){
	    	alertDialog.cancel();
	    }
	}
	
	public void show(){
		alertDialog.show();
	}
	private Activity mActivity;
	public void dismiss(){
		if(mActivity==null)
			return;
		mActivity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(alertDialog.isShowing()){
					alertDialog.dismiss();
				}
			}
		});
	}
	
	public void reShape(Activity context,ArrayList<SollaFenShareItemNode> arr,AdapterView.OnItemClickListener listener){
		
		mListener = listener;
		mActivity = context;
		
		int size = arr.size();
		// The column count is capped at five, so with seven items the grid shows five in the first
		// row and wraps the other two onto a second row.
		if(size>=5)size=5;
		
		
		
	    View mView =  LayoutInflater.from(context).inflate(LTRhelperUtil.getLayoutResIDByName(context,"ltsharebase_dialog"), null,false);
	    
	    
	    if(mView==null){
	    	Logs.i(LOG_TAG," reShape mView is null");
	    }else{
	    	Logs.i(LOG_TAG," reShape mView =  "+mView);
	    }
	    
	    GridView gridview = (GridView)mView.findViewById(LTRhelperUtil.getIdResIDByName(context,"lt_gridview"));
	    if(gridview==null){
	    	Logs.i(LOG_TAG," gridview is null");
	    }else{
	    	Logs.i(LOG_TAG," gridview  = "+ gridview );
	    }
	    
	    gridview.setNumColumns(size);

	    gridview.setOnItemClickListener(mListener);
	    
	    // The dialog is shown first because AlertDialog installs its own content when it is
	    // created, which would overwrite a content view set before show().
	    if(!alertDialog.isShowing()){
			show();
		}
	    
	    alertDialog.setContentView(mView);
	    alertDialog.setCanceledOnTouchOutside(false);
	    
	    Window window =  alertDialog.getWindow();
	    // Removing the decor view's padding lets the inflated layout reach the window edges.
	    window.getDecorView().setPadding(0, 0, 0, 0);
	    
	    WindowManager.LayoutParams params =  window.getAttributes();
	    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
	    params.gravity = Gravity.BOTTOM;
	    
	    
	    
	    params.windowAnimations = LTRhelperUtil.getStyleResIDByName(context,"SollaFen_pop_enter_exit_Theme");;
	    params.screenOrientation=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
	    
	    window.setAttributes(params);
	    
		// The adapter gets the capped column count, so its icon size matches the number of columns
		// the grid actually uses.
		SollaFenShareDialogAdapter adapter = new SollaFenShareDialogAdapter(context,arr,size);
		gridview.setAdapter(adapter);
	}
	
	private final String LOG_TAG = "ltshareLogin";

}
