/*
 * Plain holder with no behaviour; every field is null until the code using the popup assigns it.
 */
package com.evnedor.mlsx.view.tuji;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of the comment popup (pinglun_popupwindow).
 */
public class MyPopPlViewHolder {
	public Button plpop_btn_cancel = null;
	public Button plpop_btn_submit = null;
	public EditText plpop_edit_content = null;
	public TextView ews_luntan_pinglun_shenfen = null;
	public LinearLayout huifu_ll = null;
}
