/*
 * Binds a user's saved delivery contacts to list rows in two modes: choosing a default address
 * through per-row radio buttons, or deleting entries after a confirm dialog. The checked state
 * lives in the states map keyed by row position, not in the recycled RadioButtons, and getView
 * rebuilds each button's check from that map. Neither deletion nor a default change is applied
 * locally. Each goes out as a request through GoodsHttpService or the hosting
 * GoodsAddressActivity, with a Messenger over activity.mHandler, and a confirmed default change
 * also requests the address list again.
 */
package com.evnedor.mlsx.adapter.goods;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Messenger;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evnedor.mlsx.R;
import com.evnedor.mlsx.activity.goods.GoodsAddressActivity;
import com.evnedor.mlsx.db.goods.RegisterUserContacts;
import com.evnedor.mlsx.db.news.UserInfoModel;
import com.evnedor.service.GoodsHttpService;
import com.evnedor.util.Assistant;

import java.util.HashMap;
import java.util.List;

/**
* 作用：收货地址管理适配器
*/


public class GoodsAddressAdapter extends BaseAdapter {

	
	private List<RegisterUserContacts> list = null;

	/**
	 * Read on every bind: 0 shows the radio button and hides the delete button and arrow, and any
	 * other value swaps them. Callers must call notifyDataSetChanged after changing it so the
	 * visible rows follow.
	 */
	public int isEdit = 0;
	
	private Context context;
	
	/**
	 * Controls the server's IsDefault flag in getView: rows marked "True" are forced checked only
	 * while this equals 0. It starts at -1, and a radio click sets it to 1.
	 */
	int i = -1;

	GoodsAddressActivity activity;
	
	public int getI() {
		return i;
	}

	public void setI(int i) {
		this.i = i;
	}

	public GoodsAddressAdapter(Context context, List<RegisterUserContacts> list) {

		this.list = list;

		this.context = context;
		
		// A GoodsAddressActivity context is a precondition, because any other Context throws
		// ClassCastException here. The activity supplies the handler and the request methods used
		// by the dialogs.
		activity = (GoodsAddressActivity) context;
		
		this.i = i;

		// The user's GUID is read once here and sent with every default-address and list request.
		UserInfoModel userModel = Assistant.getUserInfoByOrm(context);
		
		UserGUID = userModel.getUserGUID();

	}
	
	
	 /**
	  * Holds the checked state for each row, keyed by String.valueOf(position). Keys are
	  * positions, not contact IDs, so after the list is replaced or reordered, old entries check
	  * the wrong rows until clear() is called.
	  */
	 HashMap<String, Boolean> states = new HashMap<String, Boolean>();
	 
	 public void clear(){
		 
		 states.clear();
		 
	 }

	@Override
	public int getCount() {
		
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Holds the position that was checked before the latest radio click, or -1 if none was; the
	 * "No" branch uses it to restore that check.
	 */
	public  int resut = 0;
	private String UserGUID;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = LayoutInflater.from(context);
		
		
		ViewHolder holder;
		
		if (convertView == null) {
			
			convertView = inflater.inflate(R.layout.goods_address_item, null);
			
			holder = new ViewHolder();
					
			holder.goodsaddress_contactsname = (TextView) convertView.findViewById(R.id.goodsaddress_contactsname);
			
			holder.goodsaddress_contactsphone = (TextView) convertView.findViewById(R.id.goodsaddress_contactsphone);

			holder.goodsaddress_contactsaddress = (TextView) convertView.findViewById(R.id.goodsaddress_contactsaddress);

			holder.goodsaddress_delbtn = (ImageButton) convertView.findViewById(R.id.goodsaddress_delbtn);
			
			holder.goodsaddress_arrowimg = (ImageView) convertView.findViewById(R.id.goodsaddress_arrowimg);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.goodsaddress_contactsname.setText(list.get(position).getContactsName());
		
		holder.goodsaddress_contactsaddress.setText(list.get(position).getContactsAddress());
		
		holder.goodsaddress_contactsphone.setText(list.get(position).getContactsPhone());
		
		
		// The button is looked up on every bind instead of at inflate time. It is final so the
		// click listener can read its checked state.
		final RadioButton radio =(RadioButton) convertView.findViewById(R.id.goodsaddress_radiobutton);
		
		holder.goodsaddress_radiobutton = radio;
		
		
		if (isEdit == 0) {
			
			holder.goodsaddress_radiobutton.setVisibility(View.VISIBLE);
			
			holder.goodsaddress_delbtn.setVisibility(View.GONE);
			
			holder.goodsaddress_arrowimg.setVisibility(View.GONE);
			
		} else {
			
			holder.goodsaddress_radiobutton.setVisibility(View.GONE);
			
			holder.goodsaddress_delbtn.setVisibility(View.VISIBLE);
			
			holder.goodsaddress_arrowimg.setVisibility(View.VISIBLE);
			
			holder.goodsaddress_delbtn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					AlertDialog.Builder dialog = new AlertDialog.Builder(context)
					.setTitle("删除")
					.setMessage("确定删除？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							String url = "";
							
							url = "http://shop.example/Interface/RegisterUserContactsAPI.ashx?action=DelContactsData";
							
							// The delete request goes to the service: api 112 selects the
							// operation, ID names the contact, and the Messenger over
							// activity.mHandler is passed under that extra key.
							Intent localIntent = new Intent(context, GoodsHttpService.class);
							
							localIntent.putExtra("api", 112);
							
							localIntent.putExtra("com.evnedor.mlsx.goods.del_contacts_address.message", new Messenger(activity.mHandler));
							
							localIntent.putExtra("url", url);
							
							localIntent.putExtra("ID", list.get(position).getID());
							
							context.startService(localIntent);
							
						}
					})
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							dialog.dismiss();
							
						}
					});
					
					dialog.show();
					
				}
			});
		}
		
		//监听每个item中的是否默认地址选中保存
		holder.goodsaddress_radiobutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Log.i("tag----------------", String.valueOf(position));
				
				int j = 0;
				
				// Keeps only one row checked. resut is reset, then every entry is walked, a true
				// key is remembered as the previous choice, and every entry is cleared. Example:
				// with states {"0":true}, tapping row 2 sets resut to 0 and "0" to false, and then
				// "2" takes the button's checked state.
				setResut(-1);
				
                for(String key : states.keySet()){  
                	
                	j++;
					
					if (states.get(key) == true) {
						
						setResut(Integer.parseInt(key));
						
						Log.i("tag", j+"--");
					}
                    states.put(key, false);//让所有的CheckBox都为未选中的状态  
                }
               
                states.put(String.valueOf(position), radio.isChecked());  //记录当前项的选中状态
                
                // Setting i to 1 stops getView from re-marking IsDefault rows, which would
                // otherwise leave two rows checked after the redraw below.
                setI(1);
                
                GoodsAddressAdapter.this.notifyDataSetChanged();
                
                AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle("确认")
                .setMessage("是否保存修改")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// On confirm, the default is sent for this row's contact ID, and the list
						// is then requested again; both calls carry a Messenger over the
						// activity's handler.
						activity.defalt_address(context, "http://shop.example/Interface/RegisterUserContactsAPI.ashx?action=UpdateContactsDefaultData", list.get(position).getID(), UserGUID, new Messenger(activity.mHandler));
						
						activity.get_Contacts_AddressList(context, "http://shop.example/Interface/RegisterUserContactsAPI.ashx?action=GetContactsDataByUserGUID", "58", UserGUID, new Messenger(activity.mHandler));
						
					}
				})
				.setNegativeButton("否", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						// On cancel, the tentative pick is undone and the row remembered in resut
						// is checked again, so the radios show the previous default.
						states.put(String.valueOf(position), false);

						if (getResut() != -1) {
							
							states.put(String.valueOf(getResut()), true);
						}
						
						GoodsAddressAdapter.this.notifyDataSetChanged();
					}
				});
                
                dialog.show();
			}
		});
		
		if (list.get(position).getIsDefault().equalsIgnoreCase("True") && i == 0) {
			
			states.put(String.valueOf(position), true);
		
		}

        // Missing entries are set to false, so setChecked below never unboxes a null Boolean,
        // which would throw NullPointerException.
        if(states.get(String.valueOf(position)) == null || states.get(String.valueOf(position)) == false){  
        	
            states.put(String.valueOf(position), false);  
            
        }
        
        holder.goodsaddress_radiobutton.setChecked(states.get(String.valueOf(position)));  //如果为真，则显示为勾选的;否则，为没有勾选的  
		
		return convertView;
		
	}
	
	public int getResut() {
		
		return resut;
		
	}

	public void setResut(int resut) {
		
		this.resut = resut;
	
	}
		
		
	class ViewHolder {
		
		public TextView goodsaddress_contactsname;
		
		public TextView goodsaddress_contactsphone;
		
		public TextView goodsaddress_contactsaddress;
		
		public RadioButton goodsaddress_radiobutton;
		
		public ImageButton goodsaddress_delbtn;
		
		public ImageView goodsaddress_arrowimg;
		
	}
}
