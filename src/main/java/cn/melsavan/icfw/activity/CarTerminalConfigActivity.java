/*
 * Edits terminal capacity settings that arrive as a serialized category list, and hands the edited
 * list back. setListData flattens each category and three levels of capacities beneath it into
 * Node rows that carry parent ids, and TerminalConfigTreeListAdapter shows these rows as a tree.
 * When a switch moves, onSwitchSlide gathers every node's value by id and writes the values back
 * into the capacity objects. Both the title back button and the hardware back key return the list,
 * the "posi" extra and isHaveUpdate with result code CAR_TERMINAL_CONFIG, then finish.
 */
package cn.melsavan.icfw.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.adapter.TerminalConfigTreeListAdapter;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalCapacity;
import cn.melsavan.icfw.car_module.mvp.model.entity.TerminalCapacityCategory;
import cn.melsavan.icfw.ui.tree.Node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarTerminalConfigActivity extends BaseActivity implements TerminalConfigTreeListAdapter.OnSwitchSlideListener {

    ListView expandable_list;

    public static final int CAR_TERMINAL_CONFIG = 4567;

    private String TAG = CarReplacementActivity.class.getSimpleName();

    /**
     * onSwitchSlide writes values into these objects in place, and the same list is sent back as
     * the result.
     */
    private List<TerminalCapacityCategory> terminalCapacities = new ArrayList<TerminalCapacityCategory>();

    /**
     * Rows in depth-first order, each parent before its children, with a parent id linking each
     * child to its row.
     */
    private List<Node> mDatas = new ArrayList<Node>();

    TerminalConfigTreeListAdapter adapter;

    /**
     * Node id to current value, rebuilt from all nodes on each switch change.
     */
    private Map<Object, String> nodeMap = new HashMap<Object, String>();

    /**
     * Becomes true on the first switch change and never goes back, even if a value is switched
     * back.
     */
    private boolean isHaveUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_config);
        expandable_list = (ListView) this.findViewById(R.id.expandable_list);
        // When the extra is absent this is null; setListData then returns before creating an
        // adapter, so the list stays empty.
        terminalCapacities = (List<TerminalCapacityCategory>) getIntent().getSerializableExtra("terminalCapacities");

        initTitleView();
        setListData(terminalCapacities);
    }

    private void initTitleView(){
        //titleView
        setTitle("终端配置");
        ImageView ib_back = (ImageView) findViewById(R.id.ib_back);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                Intent intent = new Intent();
                intent.putExtra("terminalCapacities", (Serializable) terminalCapacities);
                // Echoes the caller's "posi" back, or -1 if none came in, so the caller can tell
                // which item was edited.
                intent.putExtra("posi", getIntent().getIntExtra("posi", -1));
                intent.putExtra("isHaveUpdate", isHaveUpdate);
                setResult(CAR_TERMINAL_CONFIG, intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private List<TerminalCapacity> getChilds(TerminalCapacity capacity) {
        return capacity.getCapacityData();
    }

    /**
     * Each Node gets id, parent id, name, child count, isLeaf, isSwitch and value; categories use
     * parent "-1", false, false and "0". Example: category C holding X, where X has children Y1
     * and Y2, gives Node(C, "-1", 1 child), Node(X, C, 2), Node(Y1, X, 0), Node(Y2, X, 0).
     */
    public void setListData(List<TerminalCapacityCategory> terminalCapacities){
        if (terminalCapacities ==null|| terminalCapacities.size() == 0){
            return;
        }
        for (TerminalCapacityCategory terminalCapacityCategory: terminalCapacities){
            List<TerminalCapacity> capacityData = terminalCapacityCategory.getCapacityData();
            if (capacityData == null || capacityData.size() == 0){
                // A category with no capacities still gets a row, with 0 children, and the loop
                // moves on to the next category.
                mDatas.add(new Node(terminalCapacityCategory.getId(),"-1",terminalCapacityCategory.getName(),0,false,false,"0"));
                continue;
            }else {
                mDatas.add(new Node(terminalCapacityCategory.getId(),"-1",terminalCapacityCategory.getName(),capacityData.size(),false,false,"0"));
            }
            for (TerminalCapacity capacity: capacityData){
                List<TerminalCapacity> capacityData1 = capacity.getCapacityData();
                if (capacityData1 == null || capacityData1.size() == 0){
                    mDatas.add(new Node(capacity.getId(),terminalCapacityCategory.getId(),capacity.getName(),0,capacity.isLeaf(),capacity.isSwitch(),capacity.getValue()));
                    continue;
                }else {
                    mDatas.add(new Node(capacity.getId(),terminalCapacityCategory.getId(),capacity.getName(),capacityData1.size(),capacity.isLeaf(),capacity.isSwitch(),capacity.getValue()));
                }
                for (TerminalCapacity capacity1: capacityData1){
                    List<TerminalCapacity> capacityData2 = capacity1.getCapacityData();
                    if (capacityData2 == null || capacityData2.size() == 0){
                        mDatas.add(new Node(capacity1.getId(),capacity.getId(),capacity1.getName(),0,capacity1.isLeaf(),capacity1.isSwitch(),capacity1.getValue()));
                        continue;
                    }else {
                        mDatas.add(new Node(capacity1.getId(),capacity.getId(),capacity1.getName(),capacityData2.size(),capacity1.isLeaf(),capacity1.isSwitch(),capacity1.getValue()));
                    }
                    for (TerminalCapacity capacity2: capacityData2){
                        List<TerminalCapacity> capacityData3 = capacity2.getCapacityData();
                        if (capacityData3 == null || capacityData3.size() == 0){
                            mDatas.add(new Node(capacity2.getId(),capacity1.getId(),capacity2.getName(),0,capacity2.isLeaf(),capacity2.isSwitch(),capacity2.getValue()));
                            continue;
                        }else {
                            // This is the deepest level added: capacity2's own children are
                            // counted in the row but get no rows of their own.
                            mDatas.add(new Node(capacity2.getId(),capacity1.getId(),capacity2.getName(),capacityData3.size(),capacity2.isLeaf(),capacity2.isSwitch(),capacity2.getValue()));
                        }
                    }
                }
            }
        }

        adapter = new TerminalConfigTreeListAdapter(expandable_list, mContext, mDatas, 1, R.drawable.icon_arrow_up, R.drawable.icon_arrow_down);
        adapter.setOnSwitchSlideListener(this);
        // The adapter is set only after all rows are built, so it gets the whole tree at once.
        expandable_list.setAdapter(adapter);

    }

    /**
     * If two nodes share an id, the later one's value wins.
     */
    public void convertListToMap(List<Node> nodes){
        nodeMap.clear();
        for (Node node:nodes){
            nodeMap.put(node.getId(),node.getValue());
        }
    }

    /**
     * Every capacity under each category is copied back from the nodes by id. Like setListData,
     * this skips categories whose capacity list is null.
     */
    @Override
    public void onSwitchSlide() {
        isHaveUpdate = true;
        List<Node> nodes = adapter.getAllNodes();
        convertListToMap(nodes);

        for (TerminalCapacityCategory terminalCapacityCategory: terminalCapacities){
            if (terminalCapacityCategory.getCapacityData() == null){
                continue;
            }
            for (TerminalCapacity terminalCapacity: terminalCapacityCategory.getCapacityData()){
                // Unlike traverse, this sets the top capacity's value even when its id is missing
                // from nodeMap, in which case the value becomes null.
                terminalCapacity.setValue(nodeMap.get(terminalCapacity.getId()));
                traverse(terminalCapacity);
            }
        }
    }

    /**
     * This recurses through all levels, and any id absent from nodeMap keeps its value.
     */
    public void traverse(TerminalCapacity terminalCapacity){
        List<TerminalCapacity> childs = getChilds(terminalCapacity);
        // Nodes with no children end the recursion.
        if (childs == null||childs.size() == 0){
            return;
        }
        for (TerminalCapacity child: childs){
            if (nodeMap.containsKey(child.getId())){
                child.setValue(nodeMap.get(child.getId()));
            }
            traverse(child);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns the same result as the title back button, so edits are handed back
        // either way.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下的如果是BACK
            hideKeyboard();
            Intent intent = new Intent();
            intent.putExtra("terminalCapacities", (Serializable) terminalCapacities);
            intent.putExtra("posi", getIntent().getIntExtra("posi", -1));
            intent.putExtra("isHaveUpdate", isHaveUpdate);
            setResult(CAR_TERMINAL_CONFIG, intent);
            finish();
        }
        // Returns false for every key, including back after finish() has already been called.
        return false;
    }
}
