/*
 * Shows the details of one loan plan passed in the launching Intent: a heading with its name and
 * introduction, four summary fields, and a list of three text sections. onCreate calls loadData
 * first, which reads the serialized FinancialPlanData and turns its raw numbers into display
 * strings kept in strBankInfoArray. initView then fills the heading views, binds those strings to
 * four title/value view pairs, and builds the list rows through CommonViewAdapter. When no plan is
 * passed, the four summary fields keep their layout text and the list shows empty values. The back
 * button finishes the activity.
 */
package cn.melsavan.icfw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.CommonViewAdapter;
import cn.melsavan.icfw.domain.response.showroom.FinancialPlanData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VehicleCalcLoanTypeDetailActivity  extends BaseActivity  implements View.OnClickListener{


    /**
     * Pairs one title view with its value view so a summary field can be filled, shown or hidden
     * as a unit; the setters skip null, so the layout's own text stays in place.
     */
    class ContentHolderView{
        TextView titleView;
        TextView contentView;

        void setTitle(String string){
            if(string != null){
                titleView.setText(string);
            }
        }
        void setContent(String string){
            if(string != null){
                contentView.setText(string);
            }
        }
        void hide() {
            contentView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }
        void show(){
            contentView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Holders for the four summary fields, built once in refreshContentView in the same order as
     * strBankInfoArray.
     */
    List<ContentHolderView> mListContntViews;
    ListView mListView ;
    TextView titleTextView;
    TextView subTitTextView;
    CommonViewAdapter mAdapter ;
    FinancialPlanData loanBankData;
    /**
     * Filled by loadData; any entry it cannot fill stays null and is skipped by setContent, so
     * that view keeps its layout text.
     */
    private String[] strBankInfoArray= new String[4];//首付、利率、贷款期限、贷款额度

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vehicle_calcloan_type_detail_activity);
        // loadData must run first: the heading and the summary fields read loanBankData and
        // strBankInfoArray while they are being built.
        loadData();
        initView();
    }

    void initView(){
        initTitleView();
        refreshView();
    }

    void initTitleView() {
        TextView tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText(mContext.getString(R.string.VehicleCalc_detail));
        ImageView ib_back = (ImageView)findViewById(R.id.ib_back);
        ib_back.setOnClickListener(this);

        titleTextView = (TextView)findViewById(R.id.title);
        subTitTextView = (TextView)findViewById(R.id.subTitle);

        if(loanBankData != null)
        {
            titleTextView.setText(loanBankData.getName());
            subTitTextView.setText(loanBankData.getIntroduce());
        }

    }


    void refreshView(){
        refreshContentView();
        refreshListView();
    }

    void refreshContentView(){
        // The two id arrays are paired by index and must follow the strBankInfoArray order: down
        // payment, rate, term, limit.
        int  titleRes[] = {R.id.downPayment_title, R.id.rat_title, R.id.deadLine_title,
                                                            R.id.limit_title};
        int  contentRes[] = {R.id.downPayment_value,R.id.rat_value,
                             R.id.deadLine_value,R.id.limit_value};
        // Holders are created and filled only on the first call; later calls leave the summary
        // views unchanged.
        if(mListContntViews == null) {
            mListContntViews = new ArrayList<ContentHolderView>();
            for(int i = 0; i < titleRes.length; i++){
                ContentHolderView holderView = new VehicleCalcLoanTypeDetailActivity.ContentHolderView();
                holderView.titleView = ( TextView)findViewById(titleRes[i]);
                holderView.contentView = ( TextView)findViewById(contentRes[i]);

                if(strBankInfoArray!= null)
                {
                    holderView.setContent(strBankInfoArray[i]);
                }

                mListContntViews.add(holderView);
            }
        }

    }

    void refreshListView(){

        if(mListView == null){
            mListView = (ListView) findViewById(R.id.ListView1);
        }
        // The first call creates and attaches the adapter; later calls hand the existing adapter a
        // freshly built row list instead.
        if(mAdapter == null) {
            mAdapter = new CommonViewAdapter(mContext,
                    getListData(),
                    R.layout.vechicle_calcloan_detail_item);
            mListView.setAdapter(mAdapter);
        }else{
            mAdapter.refresh(getListData());
        }

    }



    /**
     * Builds three rows (qualifications, required materials, supplementary notes), each a map with
     * the title string, the value and the row index as id; values stay empty strings when no plan
     * was passed.
     */
    ArrayList<Map<String ,Object>> getListData(){
        ArrayList<Map<String ,Object>> data_list = new ArrayList<Map<String ,Object>>();
        String title[] = { mContext.getString(R.string.qualificationRequirements),
                           mContext.getString(R.string.requiredMaterials), mContext.getString(R.string.supplementaryExplanation)};
        String value[] = {"","",""};
        if(loanBankData != null)
        {
            value[0] = loanBankData.getQualification();
            value[1] = loanBankData.getDocuments();
            value[2] = loanBankData.getDesc();
        }

        for(int i = 0; i < title.length; i++){
            Map<String ,Object> map = new HashMap<String,Object>();
            map.put("title",title[i]);
            map.put("value",value[i]);
            map.put("id", i);
            data_list.add(map);
        }
    return  data_list;
    }

    void loadData(){

        if(getIntent().getSerializableExtra("loanBankData") != null)
        {

            loanBankData = (FinancialPlanData) getIntent().getSerializableExtra("loanBankData");

            // The first down-payment entry is treated as a fraction: for example "0.3" becomes
            // 30.0, rounds to 30 and is shown as "30%起".
            double downPaymentsDouble = Double .parseDouble(loanBankData.getDownPayments().get(0));// 首付

              downPaymentsDouble *= 100;
              int downPaymentsInt = (int)Math.round(downPaymentsDouble);// 首付

              strBankInfoArray[0] = downPaymentsInt+"%"+"起";

            List<String> loanTermList = loanBankData.getLoanTerm()  ;//获取贷款期限集合
            // The rate is looked up in the loan-term-rate map using the first loan term as key.
            // With no rate map this field stays null; with a map but no term list it shows "0%/月".
            if(loanBankData.getLoanTermRate()!= null)
            {
                if(loanTermList != null)
                {
                    // An annual fraction becomes a monthly percent, then is cut to four characters
                    // rather than rounded: "0.06" gives 6.0 / 12 = 0.5, shown as "0.5%/月"; "0.05"
                    // gives 0.41666…, shown as "0.41%/月".
                    double loanTermRate = Double.parseDouble(loanBankData.getLoanTermRate().get(loanTermList.get(0)));
                    loanTermRate *= 100 ;
                    loanTermRate /= 12 ;
                    StringBuffer stringBuffer = new StringBuffer().append( String.valueOf(loanTermRate));
                    String rateText = stringBuffer.toString();
                    stringBuffer = new StringBuffer().append(rateText.substring(0, Math.min(4, rateText.length()))).append("%/月") ;
                    strBankInfoArray[1] =stringBuffer.toString();
                }
                else{
                    strBankInfoArray[1] = "0%/月";
                }

            }

            if(loanTermList != null)
            {
                int termCount = loanTermList.size();
                StringBuffer termRange = new StringBuffer();
                // The range runs from the first to the last term in list order, so ["1","2","3"]
                // gives "1-3" followed by the year string.
                termRange.append(loanTermList.get(0)).append("-").append(loanTermList.get(termCount -1)).append( mContext.getString(R.string.year));
                strBankInfoArray[2] =  termRange.toString();

                String minlimitstr = loanBankData.getMinLimit();
                String maxlimitstr = loanBankData.getMaxLimit();

                double minlimit = Double.parseDouble(minlimitstr);
                double maxlimit = Double.parseDouble(maxlimitstr);

                // Amounts are divided by 10000 and then truncated by the int cast: min "50000" and
                // max "1000000" give "5-100万", while 15000 would show as 1.
                minlimit = minlimit /10000 ;
                maxlimit = maxlimit /10000 ;

                int minlimitInt = (int )minlimit ;
                int maxlimitInt = (int )maxlimit ;
                StringBuffer limitRange = new StringBuffer();
                limitRange.append(minlimitInt).append("-").append(maxlimitInt).append("万");
                strBankInfoArray[3] =  limitRange.toString();

            }


        }

    }

    @Override
    public void onClick(View v)
    {

        // Only the back button is registered with this listener, in initTitleView.
        switch (v.getId())
        {
            case R.id.ib_back:
                finish();
                break;
        }

    }
}
