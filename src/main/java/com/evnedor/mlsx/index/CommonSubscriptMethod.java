/*
 * Shows or clears a small colored text badge on a list row's view holder according to a numeric
 * resource flag. getNewsSubscript picks the badge text view by comparing the holder's runtime
 * simple class name against twelve fixed names. It then asks setNewsSubscript for a fresh
 * IndexType carrying label text, a hex color and a background drawable, and copies those three
 * onto that view. When setNewsSubscript returns null, the badge text is emptied and its background
 * set to color 0, so a view that showed a badge before loses it. Both methods are static, so
 * callers need no instance.
 */
package com.evnedor.mlsx.index;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.index.viewholder.ADViewHolder1;
import com.evnedor.mlsx.index.viewholder.ADViewHolder2;
import com.evnedor.mlsx.index.viewholder.ADViewHolder3;
import com.evnedor.mlsx.index.viewholder.ADViewHolder4;
import com.evnedor.mlsx.index.viewholder.NewsViewHolder1;
import com.evnedor.mlsx.index.viewholder.NewsViewHolder2;
import com.evnedor.mlsx.index.viewholder.NewsViewHolder3;
import com.evnedor.mlsx.index.viewholder.NewsViewHolder4;
import com.evnedor.mlsx.index.viewholder.PictureViewHolder1;
import com.evnedor.mlsx.index.viewholder.PictureViewHolder2;
import com.evnedor.mlsx.index.viewholder.PictureViewHolder3;
import com.evnedor.mlsx.index.viewholder.PictureViewHolder4;

/**
 * 角标提取
 */

public class CommonSubscriptMethod {

	Object object = null;
	/**
	 * Matching uses getSimpleName, not instanceof, so only exact class names count: a subclass, a
	 * renamed holder or any other object falls through every branch and leaves the view unchanged.
	 * cls must not be null, since getClass is called on it first. For an unmatched holder
	 * setNewsSubscript is never called, so a flag that cannot be parsed does not throw in that
	 * case.
	 */
	public static void getNewsSubscript(Object cls, String ResourceFlag, Context context) {
		/**
		 * 根据视图持有者的类名选择对应的角标控件
		 */
		String clsName = cls.getClass().getSimpleName();
		if(clsName.equals("NewsViewHolder1")){
			NewsViewHolder1 viewholder=(NewsViewHolder1)cls;
			// Example: ResourceFlag "7" yields an IndexType whose color string "#bd0413" goes
			// through Color.parseColor to an opaque color int for the text, while its drawable
			// becomes the badge background.
			IndexType strSub=setNewsSubscript(ResourceFlag, context);

			if (strSub!=null) {
				viewholder.getTxtNewsSubscriptStyle1().setText(strSub.getType());
				viewholder.getTxtNewsSubscriptStyle1().setTextColor(Color.parseColor(strSub.getColorString()));
				// The drawable replaces whatever background the text view had, including a color 0
				// left by the else branch on an earlier call.
				viewholder.getTxtNewsSubscriptStyle1().setBackgroundDrawable(strSub.getDraw());
			}else{
				// Flags outside 1 to 9 land here. Clearing the text alone would leave the earlier
				// badge drawable visible, so the background is also replaced with the transparent
				// color 0.
				viewholder.getTxtNewsSubscriptStyle1().setText("");
				viewholder.getTxtNewsSubscriptStyle1().setBackgroundColor(0);
			}
		}else if(clsName.equals("NewsViewHolder2")){
			NewsViewHolder2 viewholder=(NewsViewHolder2)cls;
			IndexType strSub=setNewsSubscript(ResourceFlag, context);
			if (strSub!=null) {
				viewholder.getTxtNewsSubscriptStyle2().setText(strSub.getType());
				viewholder.getTxtNewsSubscriptStyle2().setTextColor(Color.parseColor(strSub.getColorString()));
				viewholder.getTxtNewsSubscriptStyle2().setBackgroundDrawable(strSub.getDraw());
			}else{
				viewholder.getTxtNewsSubscriptStyle2().setText("");
				viewholder.getTxtNewsSubscriptStyle2().setBackgroundColor(0);
			}
		}else if(clsName.equals("NewsViewHolder3")){
			NewsViewHolder3 viewholder=(NewsViewHolder3)cls;
			IndexType strSub=setNewsSubscript(ResourceFlag, context);
			if (strSub!=null) {
				viewholder.getTxtNewsSubscriptStyle3().setText(strSub.getType());
				viewholder.getTxtNewsSubscriptStyle3().setTextColor(Color.parseColor(strSub.getColorString()));
				viewholder.getTxtNewsSubscriptStyle3().setBackgroundDrawable(strSub.getDraw());
			}else{
				viewholder.getTxtNewsSubscriptStyle3().setText("");
				viewholder.getTxtNewsSubscriptStyle3().setBackgroundColor(0);
			}
		}else if(clsName.equals("NewsViewHolder4")){
			NewsViewHolder4 viewholder=(NewsViewHolder4)cls;
			IndexType strSub=setNewsSubscript(ResourceFlag, context);
			if (strSub!=null) {
				viewholder.getTxtNewsSubscriptStyle4().setText(strSub.getType());
				viewholder.getTxtNewsSubscriptStyle4().setTextColor(Color.parseColor(strSub.getColorString()));
				viewholder.getTxtNewsSubscriptStyle4().setBackgroundDrawable(strSub.getDraw());
			}else{
				viewholder.getTxtNewsSubscriptStyle4().setText("");
				viewholder.getTxtNewsSubscriptStyle4().setBackgroundColor(0);
			}
		}else if(clsName.equals("PictureViewHolder1")){
			// Picture holders use the same flag mapping as news holders; only the getter for the
			// badge view differs.
			PictureViewHolder1 viewholder=(PictureViewHolder1)cls;
			IndexType strSub=setNewsSubscript(ResourceFlag, context);
			if (strSub!=null) {
				viewholder.getTxtPictureSubscriptStyle1().setText(strSub.getType());
				viewholder.getTxtPictureSubscriptStyle1().setTextColor(Color.parseColor(strSub.getColorString()));
				viewholder.getTxtPictureSubscriptStyle1().setBackgroundDrawable(strSub.getDraw());
			}else{
				viewholder.getTxtPictureSubscriptStyle1().setText("");
				viewholder.getTxtPictureSubscriptStyle1().setBackgroundColor(0);
			}
		}else if(clsName.equals("PictureViewHolder2")){
			PictureViewHolder2 viewholder=(PictureViewHolder2)cls;
			IndexType strSub=setNewsSubscript(ResourceFlag, context);
			if (strSub!=null) {
				viewholder.getTxtPictureSubscriptStyle2().setText(strSub.getType());
				viewholder.getTxtPictureSubscriptStyle2().setTextColor(Color.parseColor(strSub.getColorString()));
				viewholder.getTxtPictureSubscriptStyle2().setBackgroundDrawable(strSub.getDraw());
			}else{
				viewholder.getTxtPictureSubscriptStyle2().setText("");
				viewholder.getTxtPictureSubscriptStyle2().setBackgroundColor(0);
			}
		}else if(clsName.equals("PictureViewHolder3")){
			PictureViewHolder3 viewholder=(PictureViewHolder3)cls;
			IndexType strSub=setNewsSubscript(ResourceFlag, context);
			if (strSub!=null) {
				viewholder.getTxtPictureSubscriptStyle3().setText(strSub.getType());
				viewholder.getTxtPictureSubscriptStyle3().setTextColor(Color.parseColor(strSub.getColorString()));
				viewholder.getTxtPictureSubscriptStyle3().setBackgroundDrawable(strSub.getDraw());
			}else{
				viewholder.getTxtPictureSubscriptStyle3().setText("");
				viewholder.getTxtPictureSubscriptStyle3().setBackgroundColor(0);
			}
		}else if (clsName.equals("PictureViewHolder4")) {
			PictureViewHolder4 viewholder=(PictureViewHolder4)cls;
			IndexType strSub=setNewsSubscript(ResourceFlag, context);
			if (strSub!=null) {
				viewholder.getTxtPictureSubscriptStyle4().setText(strSub.getType());
				viewholder.getTxtPictureSubscriptStyle4().setTextColor(Color.parseColor(strSub.getColorString()));
				viewholder.getTxtPictureSubscriptStyle4().setBackgroundDrawable(strSub.getDraw());
			}else{
				viewholder.getTxtPictureSubscriptStyle4().setText("");
				viewholder.getTxtPictureSubscriptStyle4().setBackgroundColor(0);
			}
		}else if (clsName.equals("ADViewHolder1")) {
			// ADViewHolder1 and ADViewHolder2 use the large badge views, while ADViewHolder3 and
			// ADViewHolder4 below use the small ones numbered 1 and 2. For those last two, the
			// holder number and the getter number do not match.
			ADViewHolder1 viewholder=(ADViewHolder1)cls;
			IndexType strSub=setNewsSubscript(ResourceFlag, context);
			if (strSub!=null) {
				viewholder.getTxtADBigSubscriptStyle1().setText(strSub.getType());
				viewholder.getTxtADBigSubscriptStyle1().setTextColor(Color.parseColor(strSub.getColorString()));
				viewholder.getTxtADBigSubscriptStyle1().setBackgroundDrawable(strSub.getDraw());
			}else{
				viewholder.getTxtADBigSubscriptStyle1().setText("");
				viewholder.getTxtADBigSubscriptStyle1().setBackgroundColor(0);
			}

		}else if (clsName.equals("ADViewHolder2")) {
			ADViewHolder2 viewholder=(ADViewHolder2)cls;
			IndexType strSub=setNewsSubscript(ResourceFlag, context);
			if (strSub!=null) {
				viewholder.getTxtADBigSubscriptStyle2().setText(strSub.getType());
				viewholder.getTxtADBigSubscriptStyle2().setTextColor(Color.parseColor(strSub.getColorString()));
				viewholder.getTxtADBigSubscriptStyle2().setBackgroundDrawable(strSub.getDraw());
			}else{
				viewholder.getTxtADBigSubscriptStyle2().setText("");
				viewholder.getTxtADBigSubscriptStyle2().setBackgroundColor(0);
			}
		}else if (clsName.equals("ADViewHolder3")) {
			ADViewHolder3 viewholder=(ADViewHolder3)cls;
			IndexType strSub=setNewsSubscript(ResourceFlag, context);
			if (strSub!=null) {
				viewholder.getTxtADSmallSubscriptStyle1().setText(strSub.getType());
				viewholder.getTxtADSmallSubscriptStyle1().setTextColor(Color.parseColor(strSub.getColorString()));
				viewholder.getTxtADSmallSubscriptStyle1().setBackgroundDrawable(strSub.getDraw());
			}else{
				viewholder.getTxtADSmallSubscriptStyle1().setText("");
				viewholder.getTxtADSmallSubscriptStyle1().setBackgroundColor(0);
			}
		}else if (clsName.equals("ADViewHolder4")) {
			ADViewHolder4 viewholder=(ADViewHolder4)cls;
			IndexType strSub=setNewsSubscript(ResourceFlag, context);
			if (strSub!=null) {
				viewholder.getTxtADSmallSubscriptStyle2().setText(strSub.getType());
				viewholder.getTxtADSmallSubscriptStyle2().setTextColor(Color.parseColor(strSub.getColorString()));
				viewholder.getTxtADSmallSubscriptStyle2().setBackgroundDrawable(strSub.getDraw());
			}else{
				viewholder.getTxtADSmallSubscriptStyle2().setText("");
				viewholder.getTxtADSmallSubscriptStyle2().setBackgroundColor(0);
			}
		}

	}

	/**
	 * Builds a new IndexType on each call from a fixed table of nine flags. Integer.parseInt
	 * accepts only an optional sign and decimal digits: "3" and "03" both give case 3. null, "" or
	 * a blank such as IndexListModel's single-space column default throw NumberFormatException
	 * before any case runs. Any parsed value outside 1 to 9, for example "0" or "10", returns
	 * null.
	 */
	public static IndexType setNewsSubscript(String ResourceFlag, Context context) {
		/**
		 * ResourceFlag取值为1到9，其他取值返回null（不显示角标）
		 */
		String[] strSub = new String[3];
		// The object is created before the switch and dropped in the default branch. A null result
		// therefore means the flag was out of range, and every non-null result has its label,
		// color and drawable set.
		IndexType type = new IndexType();
		Drawable bit;
		// Cases 1 and 9 share the color "#b09a08" but differ in label and drawable, so the color
		// alone does not identify the flag.
		switch (Integer.parseInt(ResourceFlag)) {
			case 1:
				strSub[0] = "图集";
				strSub[1] = "#b09a08";
				strSub[2] = "2130837917";
				type.setColorString(strSub[1]);
				// context must not be null for flags 1 to 9, since each of those cases loads its
				// drawable through it; the default branch never touches context.
				bit = context.getResources().getDrawable(R.drawable.news_tuji);
				type.setDraw(bit);
				type.setType(strSub[0]);
				break;
			case 2:
				strSub[0] = "专题";
				strSub[1] = "#f7781a";
				strSub[2] = "2130837917";
				type.setColorString(strSub[1]);
				bit = context.getResources().getDrawable(R.drawable.news_zhuangti);
				type.setDraw(bit);
				type.setType(strSub[0]);
				break;
			case 3:
				strSub[0] = "视频";
				strSub[1] = "#007d0f";
				strSub[2] = "2130837912";
				bit = context.getResources().getDrawable(R.drawable.news_shiping);
				type.setDraw(bit);
				type.setColorString(strSub[1]);
				type.setType(strSub[0]);
				break;
			case 4:
				strSub[0] = "推广";
				strSub[1] = "#5771f2";
				strSub[2] = "2130837913";
				bit = context.getResources().getDrawable(R.drawable.news_tuiguang);
				type.setDraw(bit);
				type.setColorString(strSub[1]);
				type.setType(strSub[0]);
				break;
			case 5:
				strSub[0] = "直播";
				strSub[1] = "#fd595a";
				strSub[2] = "2130837916";
				bit = context.getResources().getDrawable(R.drawable.news_zhibo);
				type.setDraw(bit);
				type.setColorString(strSub[1]);
				type.setType(strSub[0]);
				break;
			case 6:
				strSub[0] = "本地";
				strSub[1] = "#20aacc";
				strSub[2] = "2130837906";
				bit = context.getResources().getDrawable(R.drawable.news_bendi);
				type.setDraw(bit);
				type.setColorString(strSub[1]);
				type.setType(strSub[0]);
				break;
			case 7:
				strSub[0] = "热点";
				strSub[1] = "#bd0413";
				strSub[2] = "2130837911";
				bit = context.getResources().getDrawable(R.drawable.news_redian);
				type.setDraw(bit);
				type.setColorString(strSub[1]);
				type.setType(strSub[0]);
				break;
			case 8:
				strSub[0] = "独家";
				strSub[1] = "#2b61c0";
				strSub[2] = "2130837909";
				bit = context.getResources().getDrawable(R.drawable.news_dujia);
				type.setDraw(bit);
				type.setColorString(strSub[1]);
				type.setType(strSub[0]);
				break;
			case 9:
				strSub[0] = "问卷";
				strSub[1] = "#b09a08";
				strSub[2] = "2130837915";
				bit = context.getResources().getDrawable(R.drawable.news_wenjuan);
				type.setDraw(bit);
				type.setColorString(strSub[1]);
				type.setType(strSub[0]);
				break;
			default:
				// Null here tells getNewsSubscript to clear the badge instead of styling it.
				type = null;
				break;
		}

		return type;
	}

}
