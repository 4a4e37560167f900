/*
 * Lists the fault codes for one vehicle system. onCreate reads the car id, user id and a category
 * number from the intent and inflates the layout. init_view then picks the title from the category
 * and attaches HistoryFaultAdapter to an empty list. getData posts the user id and the fault-id
 * list from the intent to the service. On success, the returned faults replace the adapter's data
 * and a no-data label shows when the list is empty; a progress bar is visible from the start of
 * the request until onFinish.
 */
package cn.melsavan.icfw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.HistoryFaultAdapter;
import cn.melsavan.icfw.domain.request.QueryCarFaultRequest;
import cn.melsavan.icfw.domain.response.CarFaultCodeData;
import cn.melsavan.icfw.domain.response.QueryCarFaultResponse;
import cn.melsavan.icfw.utils.ErrorPrompt;
import cn.melsavan.icfw.utils.ToastUtil;

import com.obnoria.rxvolley.RxVolley;
import com.obnoria.rxvolley.client.HttpCallback;
import com.obnoria.rxvolley.client.HttpParams;

import java.util.ArrayList;
import java.util.List;

public class CarCurrentFaultActivity extends BaseActivity{

	private ListView mListView = null;
	/**
	 * Starts empty so the adapter has a non-null list before any response; getData later replaces
	 * this reference with the server's list.
	 */
	private List<CarFaultCodeData> faults = new ArrayList<CarFaultCodeData>();
	private HistoryFaultAdapter adapter;
	private ProgressBar progressBar;
	private TextView noData;
	/**
	 * Holds the last parsed response and is read only inside the success callback.
	 */
	private QueryCarFaultResponse mQueryCarFaultResponse;
	private String currentUserId;
	private String currentCarId;
	/**
	 * Category from the "category" extra; it is -1 when that extra is missing, which leaves the
	 * default title in init_view.
	 */
	int type = -1;

	private void init_view() {
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		ImageView ib_back = (ImageView)findViewById(R.id.ib_back);
		ib_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The category maps 0 to power, 1 to body, 2 to chassis and 3 to communication; any other
		// value, such as the -1 default, keeps the literal "title".
		String title = "title";
		switch (type) {
		case 0:
			title = mContext.getString(R.string.power_system);
			break;
		case 1:
			title = mContext.getString(R.string.body_system);
			break;
		case 2:
			title = mContext.getString(R.string.chassis_system);
			break;
		case 3:
			title = mContext.getString(R.string.communication_system);
			break;

		default:
			break;
		}
		
		tv_title.setText(title);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		noData = (TextView) findViewById(R.id.nodata);
		mListView = (ListView)findViewById(R.id.mListView);
		// The adapter is built once on the initial empty list, and later results reach it through
		// setData rather than through a new adapter.
		adapter = new HistoryFaultAdapter(mContext, faults);

		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		currentCarId = getIntent().getStringExtra("carid");
		currentUserId = getIntent().getStringExtra("userid");

		// type must be read before init_view, because the title is chosen from it there.
		type = getIntent().getIntExtra("category", -1);
		
		setContentView(R.layout.activity_current_fault);

		init_view();

		// getData runs last because its callbacks use progressBar, adapter and noData, all of
		// which init_view assigns.
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void getData() {
        QueryCarFaultRequest mQueryCarFaultRequest = new QueryCarFaultRequest();
        mQueryCarFaultRequest.setUserId(currentUserId);
        // The fault ids come straight from the "ids" string-list extra; if that extra is missing,
        // getStringArrayListExtra yields null and null is set.
        mQueryCarFaultRequest.setFaultIds(getIntent().getStringArrayListExtra("ids"));
        String requestStr = ProjectionApplication.getGson().toJson(mQueryCarFaultRequest); 
        HttpParams params = new HttpParams();
        params.put("req", requestStr);
        params.put("token", "YOUR_API_TOKEN");
        RxVolley.post("http://203.0.113.10/rest/json.jhtml", params, new HttpCallback() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // An HTML doctype in the body marks an error page, so it only shows the service
                // error toast and skips JSON parsing.
                if (content.contains("<!DOCTYPE html")) {
                	 ToastUtil.showToast(mContext, mContext.getString(R.string.Common_service_error));
                } else {
                	mQueryCarFaultResponse = ProjectionApplication.getGson().fromJson(content,
                            QueryCarFaultResponse.class);
                    // Only "100" counts as success; any other result code goes to ErrorPrompt for
                    // its message.
                    if ("100".equals(mQueryCarFaultResponse.getResultCode())) {
                      //success
                    	faults.clear();
                    	faults=mQueryCarFaultResponse.getFaults();
                    	// A response without a faults list is turned into a fresh empty list, so
                    	// the adapter and the isEmpty check below never get null.
                    	if (faults == null) {
                    		faults = new ArrayList<CarFaultCodeData>();
                    	}
                    	adapter.setData(faults);
                    	// For example, a missing or empty faults list shows the no-data label,
                    	// while a list of two faults hides it.
                    	noData.setVisibility(faults.isEmpty() ? View.VISIBLE : View.GONE);
                    } else {
                        ErrorPrompt.showErrorPrompt(mContext, mQueryCarFaultResponse.getResultCode());
                    	
                    }
                }
            }
            
			@Override
			public void onPreStart() {
				super.onPreStart();
				// The bar is shown when the request starts and hidden again in onFinish.
				progressBar.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				progressBar.setVisibility(View.GONE);
			}
        });
	}

	
}
