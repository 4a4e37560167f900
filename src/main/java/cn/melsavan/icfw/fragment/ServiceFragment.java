/*
 * Runs a service screen with a search box, a fixed grid of quick-search keywords, a drag-sortable
 * favourites grid and a recommended grid, and lets the user move functions between the two grids.
 * functionList must stay in the same order as mAdapter's items, and recommendList must stay in the
 * same order as gv_recommend's items. The header button or a long press turns on edit mode. In
 * edit mode the grids call back into removeFunction and addFunction, and a drag end rebuilds
 * functionList from the adapter. Leaving edit mode, or confirming the back dialog, calls
 * saveFunction, which writes both lists to SharedPreferences, uploads the favourites when logged
 * in and posts an update event.
 */
package cn.melsavan.icfw.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.SearchView;
import android.widget.TextView;

import cn.melsavan.icfw.ProjectionApplication;
import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.ItemDragAdapter;
import cn.melsavan.icfw.adapter.TextGridAdapter;
import cn.melsavan.icfw.domain.Function;
import cn.melsavan.icfw.domain.FunctionMenuItemUpdate;
import cn.melsavan.icfw.domain.request.UpdateServiceRequest;
import cn.melsavan.icfw.domain.response.BaseResponse;
import cn.melsavan.icfw.role.BaseRole;
import cn.melsavan.icfw.role.RoleManager;
import cn.melsavan.icfw.ui.CustomGridView;
import cn.melsavan.icfw.ui.FunctionGridView;
import cn.melsavan.icfw.utils.FunctionExtendMenuItemClickListener;
import cn.melsavan.icfw.utils.FunctionResourse;
import cn.melsavan.icfw.utils.ReClickUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.http.request.PutRequest;
import com.melsavan.frame.http.subsciber.BaseSubscriber;
import com.melsavan.frame.utils.ArmsUtils;
import com.melsavan.frame.utils.ContextHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.google.gson.Gson;

import http.LmkjHttpUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import utils.LogUtils;

import cn.melsavan.icfw.domain.MemberFunctionData;

/**
 * Acts as the search listener and as the add/remove callback for both function grids, so all list
 * changes go through this one object.
 */
public class ServiceFragment extends BaseFragment implements SearchView.OnQueryTextListener, FunctionGridView.updateFunctionClick {
    private SearchView searchView;
    private TextView tv_right1;
    TextView tv_hint;
    private CustomGridView gv_quick;
    private RecyclerView gv_myLove;
    private FunctionGridView gv_recommend;
    private TextGridAdapter quickAdapter;
    /**
     * Holds nine fixed labels from Arrays.asList, so the list has a fixed size; a position in the
     * quick grid indexes straight into it.
     */
    private List<String> quickDatas;
    private View view;
    /**
     * Keeps the inflated view only while it is still alive, so a repeat onCreateView can return
     * the same tree instead of rebuilding it.
     */
    protected WeakReference<View> mRootView;
    /**
     * Gates every item click: while it is true, function and quick-search clicks do nothing and
     * the grids show their edit state.
     */
    private boolean isEditing = false;
    /**
     * Holds the recommended functions in the same order as the items registered in gv_recommend;
     * removeFunction inserts into it by ascending ordinal.
     */
    ArrayList<BaseRole.FUNCTION_ENUM> recommendList = null;
    /**
     * Holds the favourites in the same order as mAdapter's data; saveFunction takes each sort
     * index from this order.
     */
    ArrayList<BaseRole.FUNCTION_ENUM> functionList = null;
   private BaseRole currentRole;
   private String currentCarId;
   private ItemDragAdapter mAdapter;//拖拽的adapter
   private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;
   private ItemTouchHelper mItemTouchHelper;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      // A live cached view only needs to be detached from its old parent before it is returned
      // again; otherwise the view is inflated and built once. The role and car id are captured
      // only on that first build.
      if (mRootView == null || mRootView.get() == null) {
         view = inflater.inflate(R.layout.fragment_service, null);
         mRootView = new WeakReference<>(view);
         currentRole = new RoleManager().getRole();
         currentCarId = ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().getUserInfo().getDefaultCarId();
         // Must run before initView, because the quick grid adapter is built from quickDatas.
         initQuickDatas();
         initView();
      } else {
         ViewGroup parent = (ViewGroup) mRootView.get().getParent();
         if (parent != null) {
            parent.removeView(mRootView.get());
         }
      }
      // Runs on every call, so each call creates a new dialog, whether or not the view was reused.
      initProgress();
      return view;
   }
   @Override
   public void onResume() {
      super.onResume();
      if (searchView != null) {
         searchView.setFocusable(true);
         searchView.setFocusableInTouchMode(true);
         // Makes the field focusable and then clears its focus, so returning to the screen does
         // not leave the search box active.
         searchView.clearFocus();
      }
   }

   /**
    * Builds a loading dialog that the user cannot cancel; the final cancel() leaves it hidden
    * until something shows it.
    */
   private void initProgress() {
      mProgDialog = new ProgressDialog(mContext);
      mProgDialog.setMessage(mContext.getString(R.string.Common_service_loading));
      mProgDialog.setCancelable(false);
      mProgDialog.cancel();
   }

   private void initQuickDatas() {
      quickDatas = Arrays.asList(mContext.getString(R.string.parkingStr), mContext.getString(R.string.hospitalStr),
              mContext.getString(R.string.shoppingMall), mContext.getString(R.string.gasStationStr),
              mContext.getString(R.string.hotelStr), mContext.getString(R.string.bankStr), mContext.getString(R.string.pharmacy),
              mContext.getString(R.string.supermarket), mContext.getString(R.string.food));
   }

   public void initView() {
      tv_hint = (TextView) $(view, R.id.tv_hint);
      TextView tvTitle = (TextView) $(view, R.id.tv_title);
      $(view, R.id.ib_back).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // In edit mode the back button asks whether to save; otherwise it simply closes the
            // host activity.
            if (isEditing) {
               showSaveDialog();
            } else {
               if (getActivity() != null) {
                  getActivity().finish();
               }
            }
         }
      });
      tvTitle.setText("更多服务");
      tv_right1 = (TextView) $(view, R.id.tv_right1);
      tv_right1.setText("管理");
      tv_right1.setVisibility(View.VISIBLE);
      tv_right1.setTextColor(mContext.getResources().getColor(R.color.text_color_10));
      tv_right1.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // Entering edit mode matches longEdit. Leaving it also persists both lists in the
            // state that the add, remove and drag callbacks have already produced.
            if (!isEditing) {
               isEditing = true;
               tv_right1.setText("保存");
               tv_right1.setTextColor(mContext.getResources().getColor(R.color.text_color_10));
               mAdapter.setEditing(true);
               tv_hint.setVisibility(View.VISIBLE);
               gv_recommend.setFunctionMenuItemModelIsEdit(true);
            } else {
               isEditing = false;
               tv_right1.setText("管理");
               tv_hint.setVisibility(View.GONE);
               tv_right1.setTextColor(mContext.getResources().getColor(R.color.text_color_10));
               mAdapter.setEditing(false);
               gv_recommend.setFunctionMenuItemModelIsEdit(false);
               saveFunction(functionList, recommendList);
            }
         }
      });
      searchView = (SearchView) $(view, R.id.txt_search);
      searchView.setQueryHint("搜索");//设置提示词
      searchView.setOnQueryTextListener(this);
      searchView.setSubmitButtonEnabled(false);//设置是否显示搜索按钮
      // Finds the platform's inner query TextView by resource name. If the lookup fails, the
      // following calls throw, and the catch only logs, so the search box keeps its default text
      // styling and has no search action.
      try {
         int searchSrcTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
         TextView textView = (TextView) searchView.findViewById(searchSrcTextId);
         textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
         ViewGroup.LayoutParams lp = textView.getLayoutParams();
         lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
         textView.setLayoutParams(lp);
         textView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
               // A query that is empty after trimming only shows a message, and returning true
               // consumes the action in both cases.
               if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                  if (v.getText().toString().trim().length() == 0) {
                     ArmsUtils.makeText(mContext, getString(R.string.Common_search_empty_stringerror));
                  } else {
                     // Passes the default car id and the trimmed query as "carid" and "keyword",
                     // the same keys the quick grid uses.
                     ARouter.getInstance().build("/app/SearchResultActivity")
                             .withString("carid", currentCarId)
                             .withString("keyword", v.getText().toString().trim())
                             .navigation(mContext);
                  }
                  return true;
               }
               return false;
            }
         });
      } catch (Exception e) {
         e.printStackTrace();
      }

      gv_quick = (CustomGridView) $(view, R.id.gv_quick);
      quickAdapter = new TextGridAdapter(mContext, quickDatas);
      gv_quick.setAdapter(quickAdapter);
      gv_quick.setTotalHeightofGridView(0);
      gv_quick.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Quick keywords start a search only outside edit mode, and add the flag "quick" =
            // true that the typed search does not send.
            if (!isEditing) {
               String value = quickDatas.get(position);
               ARouter.getInstance().build("/app/SearchResultActivity").withString("carid", currentCarId)
                       .withString("keyword", value).withBoolean("quick", true).navigation(mContext);
            }
         }
      });
      initFunctionGridView();
   }
   /**
    * Both buttons dismiss the dialog and close the activity; only the confirm button runs
    * saveFunction first, so cancel discards the edits.
    */
   public void showSaveDialog(){
      new TDialog.Builder(getActivity().getSupportFragmentManager())
              .setLayoutRes(R.layout.commonres_dialog_common_only_title_layout)
              .setScreenWidthAspect(getActivity(), 0.7f)
              .addOnClickListener(R.id.tv_cancel,R.id.tv_confirm)
              .setOnBindViewListener(viewHolder -> {
                 viewHolder.setText(R.id.tv_content,"是否保存所做修改");
                 viewHolder.setText(R.id.tv_confirm, R.string.saveStr);
                 viewHolder.setText(R.id.tv_cancel, R.string.cancel);
                 TextView tvContent = (TextView) viewHolder.getView(R.id.tv_content);
                 tvContent.setTextSize(16);
                 tvContent.setTextColor(getResources().getColor(R.color.commonRes_textColorPrimary));
                 viewHolder.setTextColor(R.id.tv_cancel,getResources().getColor(R.color.commonRes_textColorPrimary));
              }).setOnViewClickListener((viewHolder, view1, tDialog) -> {
         switch (view1.getId()) {
            case R.id.tv_confirm:
               saveFunction(functionList, recommendList);
               break;
         }
         tDialog.dismiss();
         if (getActivity()!=null){
            getActivity().finish();
         }
      }).create().show();
   }
   /**
    * Builds the 4-column favourites RecyclerView with drag support, fills the recommended grid and
    * registers this fragment as the add/remove handler for both.
    */
   private void initFunctionGridView() {
      gv_myLove = (RecyclerView) $(view, R.id.gv_myLove);
      List<Function> list = new ArrayList<>();
      GridLayoutManager manager = new GridLayoutManager(mContext,4);
      gv_myLove.setLayoutManager(manager);


      // Shared by all initial favourites. itemId is the enum ordinal, so a click scans
      // functionList for the matching enum and runs it through the role.
      FunctionExtendMenuItemClickListener menuClickListener = new FunctionExtendMenuItemClickListener(){
         @Override
         public void onClick(int itemId, View v) {
            if (ReClickUtils.isFastClick()) {
               if (!isEditing) {
                  LogUtils.d("itemId", "itemId = " + itemId);
                  for (BaseRole.FUNCTION_ENUM function : functionList) {
                     if (function.ordinal() == itemId) {
                        currentRole.doFuction(getActivity(), function, null);
                        gv_myLove.getAdapter().notifyDataSetChanged();
                     }
                  }
               }
            }
         }
         @Override
         public void onLongClick() {
            super.onLongClick();
            longEdit();
         }

      };
      // The list returned for argument 315 becomes functionList; the recommended grid later uses
      // 316 the same way.
      functionList = new RoleManager().getRole()
              .getGridFunction(mContext, 315);
      for (BaseRole.FUNCTION_ENUM function : functionList) {
         FunctionResourse functionResourse = new FunctionResourse();
         // The ordinal is stored as the item id. onItemDragEnd turns ids back into enums through
         // FUNCTION_ENUM.values(), so ids must stay ordinals.
         list.add(new Function(functionResourse.getFunctionName(function), functionResourse.getFunctionImage(function), function.ordinal(), menuClickListener,0, -1));
      }
      mAdapter = new ItemDragAdapter(list);
      // Drag and swipe are turned off until the touch helper exists and is attached; drag is
      // turned back on with that helper further down, and swipe is not re-enabled in this method.
      mAdapter.disableDragItem();
      mAdapter.disableSwipeItem();
      mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
      mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
      mItemTouchHelper.attachToRecyclerView(gv_myLove);
      gv_myLove.setAdapter(mAdapter);

      mItemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
      OnItemDragListener listener = new OnItemDragListener() {

         @Override
         public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
         }

         @Override
         public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
         }

         @Override
         public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            // Rebuilds functionList from the adapter after each drop. For example, adapter
            // ordinals [4,1,7] become enums [4,1,7], so a later save writes sort "0" for ordinal 4
            // and "2" for ordinal 7.
            functionList.clear();
            for (Function item : mAdapter.getData()) {
               functionList.add(BaseRole.FUNCTION_ENUM.values()[item.getItemId()]);
            }
         }
      };

      OnItemSwipeListener itemSwipeListener = new OnItemSwipeListener() {
         @Override
         public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos) {
         }

         @Override
         public void clearView(RecyclerView.ViewHolder viewHolder, int pos) {

         }

         @Override
         public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos) {

         }

         @Override
         public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
            // Paints the swipe background colour while an item is being swiped.
            canvas.drawColor(ContextCompat.getColor(mContext, R.color.body));
         }
      };
      mAdapter.setOnItemSwipeListener(itemSwipeListener);
      mAdapter.enableDragItem(mItemTouchHelper);
      mAdapter.setOnItemDragListener(listener);
      gv_recommend = (FunctionGridView) $(view, R.id.gv_recommend);
      // 推荐功能界面（用于添加到我的最爱里的功能菜单）
      recommendList = new RoleManager().getRole().getGridFunction(getActivity(), 316);
      // Runs the clicked recommended function, matched by ordinal, in the same way as the
      // favourites listener, but scans recommendList.
      FunctionExtendMenuItemClickListener recommendClickListener = new FunctionExtendMenuItemClickListener() {
         @Override
         public void onClick(int itemId, View v) {
            LogUtils.d("itemId", "itemId = " + itemId);
            if (ReClickUtils.isFastClick()) {
               if (!isEditing) {
                  for (BaseRole.FUNCTION_ENUM function : recommendList) {
                     if (function.ordinal() == itemId) {
                        currentRole.doFuction(getActivity(), function, null);
                        gv_recommend.getAdapter().notifyDataSetChanged();
                     }
                  }
               }

            }
         }

         @Override
         public void onLongClick() {
            super.onLongClick();
            longEdit();

         }
      };

      // Registers each item with type 1 and index -1, so items go into the grid in recommendList
      // order.
      for (BaseRole.FUNCTION_ENUM function : recommendList) {
         FunctionResourse functionResourse = new FunctionResourse();
         gv_recommend.registerMenuItem(functionResourse.getFunctionName(function), functionResourse.getFunctionImage(function), function.ordinal(),
                 recommendClickListener,1, -1);
      }
      // init runs only after all items are registered; the add badge is then hidden for the
      // recommended grid.
      gv_recommend.init();
      gv_recommend.getAdapter().setShowAdd(false);
      // Both grids report add and remove requests back to addFunction and removeFunction.
      mAdapter.setUpdateFunctionClick(this);
      gv_recommend.setUpFunctionClick(this);
   }


   /**
    * Switches into edit mode from a long press. It acts only when not already editing, so a long
    * press never saves; saving needs the header button or the back dialog.
    */
   private void longEdit() {
      if (!isEditing) {
         isEditing = true;
         tv_right1.setText("保存");
         tv_right1.setTextColor(mContext.getResources().getColor(R.color.text_color_10));
         tv_hint.setVisibility(View.VISIBLE);
         gv_recommend.setFunctionMenuItemModelIsEdit(true);

         mAdapter.setEditing(isEditing);
      }
   }

   /**
    * Uses a shared visitor preferences file when logged out and a per-user file, named with the
    * user id, when logged in. clear() drops every earlier key in that file before the lists are
    * written.
    */
   private void saveFunction(List<BaseRole.FUNCTION_ENUM> functions, List<BaseRole.FUNCTION_ENUM> recommends) {
      SharedPreferences preferences;
      if (!ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().isLogin()) {
         preferences = mContext.getSharedPreferences("FunctionSp_Vistor", Context.MODE_PRIVATE);
      } else {
         preferences = mContext.getSharedPreferences(
                 "FunctionSp" + ArmsUtils.obtainAppComponentFromContext(mContext).userService().getUserId(),
                 Context.MODE_PRIVATE);
      }
      SharedPreferences.Editor editor = preferences.edit();
      editor.clear();
      int size = functions.size();
      List<MemberFunctionData> mHomeEntityRequests = new ArrayList<>();
      // The sort value is the position i in functions, and entries with sn -1 are skipped. For
      // example, [A,B,C] with B's sn -1 stores sorts "0" and "2".
      for (int i = 0; i < size; i++) {
         MemberFunctionData entity = new MemberFunctionData();
         int sn = currentRole.getFunctionSn(functions.get(i));
         if (sn != -1) {
            entity.setSort("" + i);
            entity.setSn(sn + "");
            mHomeEntityRequests.add(entity);
         }
      }
      Gson gson = ProjectionApplication.getGson();
      {
         String string = gson.toJson(mHomeEntityRequests);
         editor.putString("HOME", string);
      }
      size = recommends.size();
      List<MemberFunctionData> mRecommendEntityRequests = new ArrayList<>();
      for (int i = 0; i < size; i++) {
         MemberFunctionData entity = new MemberFunctionData();
         int sn = currentRole.getFunctionSn(recommends.get(i));
         // Recommended entries use the sn itself as the sort value, not the list position.
         if (sn != -1) {
            entity.setSn(sn + "");
            entity.setSort(sn + "");
            mRecommendEntityRequests.add(entity);
         }
      }
      {
         String string = gson.toJson(mRecommendEntityRequests);
         editor.putString("RECOMMEND", string);
      }
      editor.putBoolean("FUNCTION_UP_FLAG", false);
      // commit() writes synchronously, so the preferences are already stored when the update event
      // is posted below.
      editor.commit();
      // Only the favourites are uploaded, and only for a logged-in user; the event is posted in
      // both cases.
      if (ArmsUtils.obtainAppComponentFromContext(ContextHolder.getContext()).userService().isLogin()) {
         UpdateServiceFunction(mHomeEntityRequests);
      }
      EventBus.getDefault().post(new FunctionMenuItemUpdate());
   }
   /**
    * Sends the favourites as JSON in a PUT request with 10-second connect, write and read
    * timeouts. Only errors are handled, by showing their message; a success response is not read.
    */
   private void UpdateServiceFunction( List<MemberFunctionData> requests){
      LmkjHttpUtil lmkjHttpUtil = ArmsUtils.obtainAppComponentFromContext(mContext).LmkjHttpUtil();
      UpdateServiceRequest request = new UpdateServiceRequest();
      request.setMemberServices(requests);
      lmkjHttpUtil.putRequest("/rest/common/myApplication.jhtml")
              .upJson(LmkjHttpUtil.gson.toJson(request))
              .connectTimeout(10000L)
              .writeTimeOut(10000L)
              .readTimeOut(10000L)
              .execute(BaseResponse.class)
              .subscribe(new BaseSubscriber<BaseResponse>() {
                 @Override
                 public void onError(ApiException e) {
                    ArmsUtils.makeText(ContextHolder.getContext(), e.getMessage());
                 }
              });
   }
   /**
    * 将功能从我的最爱移到推荐列表
    * @param pos
    */
   @Override
   public void removeFunction(int pos) {
      // Removal needs more than four favourites; at four or fewer it only shows a message, and
      // neither the lists nor the grids change.
      if (functionList.size() > 4) {
         BaseRole.FUNCTION_ENUM functionEnum = functionList.get(pos);
         // Builds a new listener for the moved item that matches clicks against this one enum.
         FunctionExtendMenuItemClickListener menuClickListener = new FunctionExtendMenuItemClickListener(){
            @Override
            public void onClick(int itemId, View v) {
               if (ReClickUtils.isFastClick()) {
                  if (!isEditing) {
                     if (functionEnum.ordinal() == itemId) {
                        currentRole.doFuction(getActivity(), functionEnum, null);
                        gv_recommend.getAdapter().notifyDataSetChanged();
                     }
                  }
               }
            }
            @Override
            public void onLongClick() {
             super.onLongClick();
             longEdit();
            }

         };
         boolean inserted = false;
         FunctionResourse functionResourse = new FunctionResourse();
         int size = recommendList.size();
         // Inserts before the first entry with a larger ordinal, which keeps an ascending list
         // ascending. For example, [2,5,9] plus 7 inserts at j=2 to give [2,5,7,9]; adding 12
         // finds no larger entry and appends with index -1.
         for (int j =0;j< size;j++){
            if (functionEnum.ordinal() < recommendList.get(j).ordinal()){
               recommendList.add(j,functionEnum);
               gv_recommend.registerMenuItem(functionResourse.getFunctionName(functionEnum),
                       functionResourse.getFunctionImage(functionEnum), functionEnum.ordinal(),
                       menuClickListener,1, j);
               inserted =true;
               break;
            }
         }
         if (!inserted){
            recommendList.add(functionEnum);
            gv_recommend.registerMenuItem(functionResourse.getFunctionName(functionEnum),
                    functionResourse.getFunctionImage(functionEnum), functionEnum.ordinal(),
                    menuClickListener,1, -1);
         }
         // Removes the first equal enum from functionList and then position pos from the adapter;
         // both assume that pos indexes the two lists the same way.
         functionList.remove(functionEnum);
         // Keeps the recommended grid in edit mode so the newly inserted item shows its edit
         // state.
         gv_recommend.setFunctionMenuItemModelIsEdit(true);
         mAdapter.remove(pos);
      } else {
         ArmsUtils.makeText(mContext, "最少保留4个服务");
      }
   }
   @Override
   public boolean onQueryTextChange(String query) {
      return true;
   }

   @Override
   public boolean onQueryTextSubmit(String query) {
      return true;
   }

   public boolean isEditing() {
      return isEditing;
   }

   @Override
   public void addFunction(int position) {
      // The chosen recommendation is appended to the end of the favourites, to both the adapter's
      // data list and functionList, and is then removed from recommendList and from the grid at
      // the same position.
      BaseRole.FUNCTION_ENUM functionEnum = recommendList.get(position);
      FunctionExtendMenuItemClickListener listener = new FunctionExtendMenuItemClickListener() {
         @Override
         public void onLongClick() {
            super.onLongClick();
            longEdit();
         }

         @Override
         public void onClick(int itemId, View v) {
            if (ReClickUtils.isFastClick()) {
               if (!isEditing) {
                  if (functionEnum.ordinal() == itemId) {
                     currentRole.doFuction(getActivity(), functionEnum, null);
                     gv_myLove.getAdapter().notifyDataSetChanged();
                  }
               }
            }
         }
      };
      FunctionResourse functionResourse = new FunctionResourse();
      mAdapter.getData().add(new Function(functionResourse.getFunctionName(functionEnum), functionResourse.getFunctionImage(functionEnum),
              functionEnum.ordinal(), listener,0, -1));
      functionList.add(functionEnum);
      // Removes the first equal enum, which is the one at position as long as recommendList has no
      // duplicates.
      recommendList.remove(functionEnum);
      mAdapter.setEditing(true);
      gv_recommend.removeMenuItem(position);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }
}
