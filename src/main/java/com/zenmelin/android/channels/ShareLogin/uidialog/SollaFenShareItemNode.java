/*
 * A share option that holds resource ids for its label text and its icon, plus an int share type
 * given by the caller.
 */
package com.zenmelin.android.channels.ShareLogin.uidialog;

public class SollaFenShareItemNode {
	private int text_id;
	private int image_id;
	private int shareType;
	
	public SollaFenShareItemNode(int t_id,int i_id,int shareType){
		text_id = t_id;
		image_id = i_id;
		this.shareType = shareType;
	}
	public int getTextId(){
		return text_id;
	}
	public int getImageId(){
		return image_id;
	}
	public int getShareType(){
		return shareType;
	}
}
