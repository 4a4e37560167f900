package cn.melsavan.icfw.activity;

import android.os.Bundle;

import cn.melsavan.icfw.R;
import cn.melsavan.icfw.fragment.ChartFragment;

/**
 * The IM chat screen: hosts ChartFragment and hands it this screen's extras as its arguments
 * ("userId" the user or group to chat with, "chatType" 1 single or 2 group, "group" the fleet of
 * a group chat).
 */
public class ChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ChartFragment chatFragment = (ChartFragment) getSupportFragmentManager().findFragmentById(R.id.chat_container);
        if (chatFragment == null) {
            chatFragment = new ChartFragment();
            chatFragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().add(R.id.chat_container, chatFragment).commit();
        }
        // A fragment restored with the screen needs the new context too.
        chatFragment.setContext(this);
    }
}
