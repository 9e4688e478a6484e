/*
 * Plain holder for a popup's views: one cancel image, two edit fields and two buttons, all public
 * and left unset here.
 */
package com.evnedor.mlsx.adapter.news;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

public class MyPopViewHolder {
	public ImageView myself_logindialog_cancel;
	public EditText myself_logindialog_edit1;
	public EditText myself_logindialog_edit2;


	public Button myself_logindialog_btn2;
	public Button myself_logindialog_btn1;
}
