/*
 * Shows an AlertDialog with a wheel picker of insurance or roadside-rescue company names and
 * preselects the entry equal to currentCompany. On confirm it writes the chosen name to currentTV
 * and stores the name and number in the private "serve" SharedPreferences. Names and numbers live
 * in parallel arrays that are read with the same index. Both show methods share currentCompany,
 * telnum, selectedItem and wheelView, which the wheel listener and the confirm button update.
 * Cancel stores nothing, but fields already changed by moving the wheel stay changed.
 */
package cn.melsavan.icfw.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.ui.wheel.widget.OnWheelChangedListener;
import cn.melsavan.icfw.ui.wheel.widget.WheelView;
import cn.melsavan.icfw.ui.wheel.widget.adapters.ArrayWheelAdapter;

@SuppressLint("ResourceAsColor")
public class ServeDialog {
	private Context mContext;
	/**
	 * Reassigned by each show method, so the listeners read the wheel of the dialog most recently
	 * shown.
	 */
	private WheelView wheelView;
	private String currentCompany;
	private String telnum;
	private TextView currentTV;
	private int selectedItem;
	/**
	 * Parallel to insuranceCompanyTels: both hold 11 entries, and the name at index i pairs with
	 * the number at index i, because the listener and the confirm handler read both with one
	 * selectedItem.
	 */
	private String[] insuranceCompanys = new String[]{"中国平安保险","中国人寿保险","中国人保保险","中国太平保险","中国人民保险","泰康保险","太平洋保险","阳光保险","大地保险","新华保险","友邦保险"};
	private String[] insuranceCompanyTels = new String[]{"400-889-5512","95519","95591","95589","95518","95522","95500","95510","95590","95567","400-820-3588"};
	private String[] helpCompanys = new String[]{"一汽大众全国救援","安联道路救援","北京现代道路救援","北京奔驰道路救援","BMW道路救援","MINI道路救援","进口大众道路救援","东风雪铁龙道路救援"
			,"通用别克道路救援","通用雪佛兰道路救援","上海大众道路救援","广州本田道路救援","东风本田道路救援","广汽丰田道路救援","一汽丰田道路救援"
			,"一汽马自达道路救援","长安马自达道路救援","东风悦达起亚道路救援","比亚迪道路救援","长安福特道路救援","东南汽车道路救援","吉利汽车道路救援"
			,"东风标致道路救援","沃尔沃道路救援","雷克萨斯道路救援"};
	/**
	 * Parallel to helpCompanys, 25 entries each, read with the same index in showHelpCompanys.
	 */
	private String[] helpCompanyTels = new String[]{"400-817-1888","400-656-0050","400-800-1100","400-810-8880","400-812-9999","400-813-9999","400-812-3999","400-886-6688"
			,"400-820-2020","400-820-1912","400-820-1111","800-830-8999","400-880-6622","400-830-8888","400-810-1210","400-666-8080","400-800-2777"
			,"400-799-0000","400-830-3666","400-650-1668","400-661-1666","400-886-9888","400-887-7108","400-669-9966","400-810-2772"};
	
	/**
	 * telnum is what gets saved if the user confirms without moving the wheel, unless the name
	 * matches no entry of the list shown and the shown first entry is saved instead. It is not looked up
	 * from currentCompany. currentCompany must be non-null because equals is called on it.
	 */
	public ServeDialog(Context mContext,String currentCompany,TextView currentTV,String telnum ){
		this.mContext = mContext;
		this.currentCompany = currentCompany;
		this.currentTV = currentTV;
		this.telnum = telnum;
	}

	public void showInsuranceCompanys(){
		View view = LayoutInflater.from(mContext).inflate(R.layout.serve_dialog_layout, null);
		TextView tv_title = (TextView)view.findViewById(R.id.dialog_title);
		tv_title.setText(mContext.getString(R.string.insuranceCompanyChoose));
		wheelView = (WheelView)view.findViewById(R.id.WheelView_serve_dialog);
		wheelView.setVisibility(View.VISIBLE);
		wheelView.setVisibleItems(5); 
		wheelView.setShadowColor(0x737673 , 0x00005E9F, 0x737673);
		ArrayWheelAdapter<?> adapter = new  
		        ArrayWheelAdapter<String>(mContext, insuranceCompanys); 
	    wheelView.setViewAdapter(adapter); 
		// Item 0 is the fallback when currentCompany matches no name; the loop moves the wheel to
		// the first exact match, e.g. "泰康保险" lands on index 5.
		wheelView.setCurrentItem(0);
		Log.d("showInsuranceCompanys", "currentCompany="+currentCompany);
		for(int i=0;i<insuranceCompanys.length;i++){
			if(currentCompany.equals(insuranceCompanys[i])){
				wheelView.setCurrentItem(i); 
				break;
			}
		}
		
		// Added after the preselect, so the setCurrentItem calls above never touch currentCompany
		// or telnum; each later wheel move does, even if the dialog is then cancelled.
		wheelView.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue,int newValue) {
				// Reads the wheel's current item instead of newValue, then fills the name and
				// number from that one index.
				selectedItem = wheelView.getCurrentItem();
				currentCompany = insuranceCompanys[selectedItem];
				telnum = insuranceCompanyTels[selectedItem];
				Log.d("ServeDialog","telnum="+telnum);
			}
		});
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		// Declared final so the button handlers can dismiss it; the content view is attached just
		// before show.
		final AlertDialog dialog = builder.create();
		
		TextView cancel = (TextView)view.findViewById(R.id.alert_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				dialog.dismiss();	
			}
		});
			
		TextView ensure = (TextView)view.findViewById(R.id.alert_ok);
		ensure.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				selectedItem = wheelView.getCurrentItem();
				// Only a name that differs from currentCompany reloads the pair from the arrays;
				// when they already match, telnum stays as the constructor or listener left it.
				if(!insuranceCompanys[selectedItem].equals(currentCompany)){
					currentCompany = insuranceCompanys[selectedItem];
					telnum = insuranceCompanyTels[selectedItem];
				}
				currentTV.setText(currentCompany);	
				// The saved pair is the same pair just shown in currentTV.
				setInsuranceSharedServe(currentCompany,telnum);
				dialog.dismiss();	
			}
		});
			
		dialog.setView(view);
		dialog.show();
	}
	public void showHelpCompanys(){
		View view = LayoutInflater.from(mContext).inflate(R.layout.serve_dialog_layout, null);
		TextView tv_title = (TextView)view.findViewById(R.id.dialog_title);
		tv_title.setText(mContext.getString(R.string.rescueCompanyChoose));
		wheelView = (WheelView)view.findViewById(R.id.WheelView_serve_dialog);
		wheelView.setVisibility(View.VISIBLE);
		wheelView.setVisibleItems(5); 
		wheelView.setShadowColor(0xFFFFFF , 0x00005E9F, 0xFFFFFF);
		ArrayWheelAdapter<?> adapter = new  
		        ArrayWheelAdapter<String>(mContext, helpCompanys); 
	    wheelView.setViewAdapter(adapter); 
		// Same fallback and first-exact-match preselect as the insurance wheel, over the rescue
		// names.
		wheelView.setCurrentItem(0);
		
		for(int i=0;i<helpCompanys.length;i++){
			if(currentCompany.equals(helpCompanys[i])){
				wheelView.setCurrentItem(i); 
				break;
			}
		}
		
		// Like the insurance listener, moving the wheel overwrites the shared fields before any
		// confirm.
		wheelView.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue,int newValue) {
				selectedItem = wheelView.getCurrentItem();
				currentCompany = helpCompanys[selectedItem];
				telnum = helpCompanyTels[selectedItem];
			}
		});
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		final AlertDialog dialog = builder.create();
		
		TextView cancel = (TextView)view.findViewById(R.id.alert_cancel);
		cancel.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				dialog.dismiss();	
			}
		});
			
		TextView ensure = (TextView)view.findViewById(R.id.alert_ok);
		ensure.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
				selectedItem = wheelView.getCurrentItem();
				// Same rule as the insurance confirm: the arrays are read again only when the
				// wheel's name differs from currentCompany.
				if(!helpCompanys[selectedItem].equals(currentCompany)){
					currentCompany = helpCompanys[selectedItem];
					telnum = helpCompanyTels[selectedItem];
				}
				currentTV.setText(currentCompany);	
				// Stored under helpCompany and helpTelNum, apart from the insurance keys, so both
				// choices live side by side in "serve".
				setHelpSharedServe(currentCompany,telnum);
				dialog.dismiss();	
			}
		});
			
		dialog.setView(view);
		dialog.show();
	}
	
	/**
	 * Writes name and number through one editor and a single commit, so both keys are saved
	 * together and synchronously before the dialog closes.
	 */
	public void setInsuranceSharedServe(String insuranceCompany,String insuranceTelNum){
		SharedPreferences	serveSp = mContext.getSharedPreferences("serve",Context.MODE_PRIVATE);
		SharedPreferences.Editor serveSpEt = serveSp.edit();
		serveSpEt.putString("insuranceCompany", insuranceCompany);
		serveSpEt.putString("insuranceTelNum",insuranceTelNum);
		serveSpEt.commit();
	}
	/**
	 * Same pattern as setInsuranceSharedServe, on the rescue keys of the same "serve" preferences
	 * file.
	 */
	public void setHelpSharedServe(String helpCompany,String helpTelNum){
		SharedPreferences	serveSp = mContext.getSharedPreferences("serve",Context.MODE_PRIVATE);
		SharedPreferences.Editor serveSpEt = serveSp.edit();
		serveSpEt.putString("helpCompany", helpCompany);
		serveSpEt.putString("helpTelNum",helpTelNum);
		serveSpEt.commit();
	}
}
