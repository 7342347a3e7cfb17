/*
 * Supplies share items to the dialog's GridView, building each cell from an item layout that holds
 * an icon and a label, both found by resource name. The icon size is computed once in the
 * constructor from the screen width and the column count, then applied to every cell in getView.
 * When the grid passes back a convertView the cell is reused, so each call rebinds the text, the
 * image and the size.
 */
package com.zenmelin.android.channels.ShareLogin.uidialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import java.util.ArrayList;

public class SollaFenShareDialogAdapter extends BaseAdapter {
	
	private ArrayList<SollaFenShareItemNode> itemArray;
	
	private Activity context;
	
	private int clumNum = 0;
	
	private int reShape_width;

	public SollaFenShareDialogAdapter(Activity context,ArrayList<SollaFenShareItemNode> itemArray,int clumNum){
		
		this.itemArray = itemArray;
		
		this.context = context;
		
		this.clumNum = clumNum;
		
		reShape_width = reShape();
	}

  public int getCount() {
  	
      return itemArray.size();
  }

  public Object getItem(int position) {
      return itemArray.get(position);
  }

  public long getItemId(int position) {
      return position;
  }
  
  @SuppressLint("InflateParams")
  public View getView(int position, View convertView, ViewGroup parent) {
      View mView = convertView;
      if (mView == null) {
      	// The layout is inflated with a null parent, so the inflater does not apply the layout
      	// parameters of the item's root view.
      	mView =  LayoutInflater.from(context).inflate(LTRhelperUtil.getLayoutResIDByName(context,"ltsharebase_dialog_item"), null);
      }
      if (mView != null) {
      	
      	SollaFenShareItemNode item = itemArray.get(position);
            ImageView imageButton = (ImageView)mView.findViewById(LTRhelperUtil.getIdResIDByName(context,"lt_imageButton"));
            TextView textView = (TextView)mView.findViewById(LTRhelperUtil.getIdResIDByName(context,"lt_textView"));
            
            textView.setText(context.getResources().getText(item.getTextId()));
            imageButton.setImageDrawable(context.getResources().getDrawable(item.getImageId()));
      	
      	ViewGroup.LayoutParams para =  imageButton.getLayoutParams();
      	
      	para.height = reShape_width;
      	para.width = reShape_width;
      	
      	imageButton.setLayoutParams(para);
      }
      return mView;
  }
  /**
   * 重新适配
   */
  private int reShape(){
  	
  	/*适应数值*/
  	int sp_side=10;//左右2侧宽度
  	int sp_spce=8;//相邻之间的间距
  	WindowManager  wm=context.getWindowManager();
  	// This is the raw display width in pixels, and the computed size is applied as pixels, not
  	// density-independent units.
  	int width = wm.getDefaultDisplay().getWidth();
  	//列数无效时使用默认宽度
  	if(clumNum<1){
  		return 60;
  	}

  	// For a display 1080 pixels wide with five columns: (1080 - 20 - 40) / 5 = 204, which the cap
  	// below lowers to 120.
  	int gridViewClumW=(width-sp_side*2-sp_spce*clumNum)/clumNum;//按列数均分可用宽度
  	
  	//限制最大宽度，避免页面被撑开
  	if(gridViewClumW>120){
  		gridViewClumW=120;
  	}
  	return gridViewClumW;
  }
}
