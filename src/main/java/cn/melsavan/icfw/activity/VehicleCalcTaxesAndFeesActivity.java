/*
 * Shows the taxes and fees of a vehicle price calculation as a four-row list: purchase tax,
 * licence price, vehicle and vessel use tax, and compulsory insurance. onCreate sets up the title
 * bar, then initData reads the serialized Insurance object from the launching Intent.
 * refreshListView then turns that object into row maps through initListData and binds them with
 * VehicleCalcTaxesAndFeesAdapter. The adapter is created once and is refreshed with new rows on
 * later calls.
 */
package cn.melsavan.icfw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.VehicleCalcTaxesAndFeesAdapter;
import cn.melsavan.icfw.constant.Common;
import cn.melsavan.icfw.domain.vechile.price.Insurance;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VehicleCalcTaxesAndFeesActivity extends BaseActivity {
    /**
     * Set only by initData; initListData reads it directly, so it must be loaded before the list
     * is built.
     */
    private Insurance insuranceData;
    private VehicleCalcTaxesAndFeesAdapter listViewAdapter = null;
    private FunctionExtendMenuItemClickListener listClickListener = null;
    private ListView vehicleCalcListView = null;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehiclecalc_taxes_fees);

        initView();
        // initData has to come before refreshListView, which reads insuranceData through
        // initListData.
        initData();
        refreshListView();
    }

    private void initData(){
        if(getIntent().getSerializableExtra("insuranceData") != null)
        {
            insuranceData = (Insurance)getIntent().getSerializableExtra("insuranceData");
        }

    }

    private void initView(){
        TextView tv_title = (TextView)findViewById(R.id.tv_title);
        tv_title.setText(mContext.getString(R.string.taxesAndFees));
        ImageView ib_back = (ImageView)findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Looks up the list view on first use and caches it for later calls.
     */
    ListView getVehicleCalcListView(){
        if(vehicleCalcListView == null){
            vehicleCalcListView = (ListView)findViewById(R.id.ListView);
        }
        return vehicleCalcListView;
    }


    ArrayList<Map<String ,Object>> initListData(){
        ArrayList<Map<String ,Object>> data_list = new ArrayList<Map<String ,Object>>();
        String title[] = {mContext.getString(R.string.purchaseTaxprice),  mContext.getString(R.string.licencePrice),
                          mContext.getString(R.string.licenceUseTax), mContext.getString(R.string.compulsoryInsurance)};
        String value[] = {"73333","500", "3480","1100"};
        value[0] = String.valueOf(insuranceData.getPurchaseTax());
        value[1] = String.valueOf(insuranceData.getLicencePrice());
        value[2] = String.valueOf(insuranceData.getVehicleAndVesselLicenceUseTax());
        value[3] = String.valueOf(insuranceData.getCompulsoryInsurance());
        // The first two rows have no subtitle; the third names the displacement class and the
        // fourth the seat category.
        String subtitle[] = { "", "", mContext.getString(R.string.carDisplacementType5), mContext.getString(R.string.familySixSeatsDown)};
        // displacementType is used as an index into the shared tax-type string table, so it must
        // lie within that array's bounds.
        subtitle[2] = Common.VEHICLE_AND_VESSEL_TAX_TYPE_STRINGS[insuranceData.displacementType];

        // When isCompactCar is true the six-seats-up text is used; otherwise the six-seats-down
        // text is used.
        if( insuranceData.isCompactCar) {
            subtitle[3] = mContext.getString(R.string.familySixSeatsUp);

        }else{
            subtitle[3] = mContext.getString(R.string.familySixSeatsDown);
        }


        // Each row map carries the title, value, subtitle and its index as id; the four arrays are
        // matched by position.
        for(int i = 0; i < title.length; i++){
            Map<String ,Object> map = new HashMap<String,Object>();
            map.put("title",title[i]);
            map.put("value",value[i]);
            map.put("subtitle", subtitle[i]);
            map.put("id", i);
            data_list.add(map);
        }
        return  data_list;
    }

    void refreshListView(){

        ArrayList<Map<String ,Object>> data_list = initListData();
        // The first call creates the click listener and the adapter and attaches them; later calls
        // only pass the new rows to the existing adapter.
        if( listViewAdapter == null ) {

            listClickListener = new FunctionExtendMenuItemClickListener() {
                @Override
                public void  onClick(int itemId, View view) {
                    // A row tap is forwarded with the item id it was reported with.
                    doVechilePriceSelected(itemId);
                }
            };
            listViewAdapter = new VehicleCalcTaxesAndFeesAdapter(this, data_list,
                    R.layout.vehiclecalc_taxes_fees_list_item,listClickListener);
            getVehicleCalcListView().setAdapter(listViewAdapter);
        }else{
            listViewAdapter.refresh(data_list);
        }
    }



    void doVechilePriceSelected(int id){
        switch (id) {
            case 0:
                break;
        }
    }

}
