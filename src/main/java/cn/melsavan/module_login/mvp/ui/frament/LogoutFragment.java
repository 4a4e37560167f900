/*
 * Shows a screen with a logout button and, after a confirm dialog, asks the injected
 * LoginPresenter to log out. setupFragmentComponent builds the login component from the app
 * component and a LoginModule given this fragment, and its inject call fills mPresenter. A tap on
 * logoutBtn reaches logout through the view binding and opens a TDialog. Only its confirm button
 * calls mPresenter.logout(), and both buttons close it. Messages are shown as toasts only while
 * the fragment still has a context.
 */
package cn.melsavan.module_login.mvp.ui.frament;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.OnClick;

import cn.melsavan.module_login.R;
import cn.melsavan.module_login.R2;
import cn.melsavan.module_login.dagger.component.DaggerLoginComponent;
import cn.melsavan.module_login.dagger.module.LoginModule;
import cn.melsavan.module_login.mvp.contract.LoginContract;
import cn.melsavan.module_login.mvp.model.response.LogoutResponse;
import cn.melsavan.module_login.mvp.presenter.LoginPresenter;

import com.melsavan.commonres.dialog.tdialog.TDialog;
import com.melsavan.commonres.dialog.tdialog.base.BindViewHolder;
import com.melsavan.commonres.dialog.tdialog.listener.OnBindViewListener;
import com.melsavan.commonres.dialog.tdialog.listener.OnViewClickListener;
import com.melsavan.frame.base.BaseFragment;
import com.melsavan.frame.di.component.AppComponent;
import com.melsavan.frame.http.exception.ApiException;
import com.melsavan.frame.utils.ArmsUtils;

/**
 * Logout Fragment
 */
@Route(path = "/login/LogoutFragment")
public class LogoutFragment extends BaseFragment<LoginPresenter> implements LoginContract.View {

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // inject fills mPresenter, which logout checks before opening its dialog.
        DaggerLoginComponent
                .builder()
                .appComponent(appComponent)
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.login_fragment_logout, container, false);

        return view;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void setData(@Nullable Object data) {
    }

    @Override
    public void showMessage(@NonNull String message) {
        // getContext() is null once the fragment is detached, so a message arriving late is
        // dropped instead of being toasted.
        if (getContext() != null) {
            ArmsUtils.makeText(getContext(), message);
        }
    }

    @Override
    public AppCompatActivity getAppCompatActivity() {
        return null;
    }

    @Override
    public void logoutScuess(LogoutResponse logoutResponse) {

    }

    @Override
    public void loginoutFailure(ApiException ex) {

    }

    @OnClick(R2.id.logoutBtn)
    void logout(View v) {
        // A null presenter means injection has not happened, and the tap does nothing.
        if (mPresenter != null) {
            // The dialog is 70% of the screen width, and only tv_cancel and tv_confirm get click
            // callbacks.
            new TDialog.Builder(getActivity().getSupportFragmentManager())
                    .setLayoutRes(R.layout.commonres_dialog_common_only_title_layout)
                    .setScreenWidthAspect(getActivity(), 0.7f)
                    .addOnClickListener(R.id.tv_cancel, R.id.tv_confirm)
                    .setOnBindViewListener(new OnBindViewListener() {
                        @Override
                        public void bindView(BindViewHolder viewHolder) {
                            viewHolder.setText(R.id.tv_content, R.string.login_confirmLogOut);
                            viewHolder.setText(R.id.tv_confirm, "确定");
                            viewHolder.setText(R.id.tv_cancel, "取消");
                            TextView contentView = viewHolder.getView(R.id.tv_content);
                            // setTextSize with a single argument uses sp units, so 16 follows the
                            // user's font scale.
                            contentView.setTextSize(16);
                            contentView.setTextColor(LogoutFragment.this.getResources().getColor(R.color.commonRes_textColorPrimary));
                            viewHolder.setTextColor(R.id.tv_cancel, LogoutFragment.this.getResources().getColor(R.color.commonRes_textColorPrimary));

                        }
                    })
                    .setOnViewClickListener(new OnViewClickListener() {
                        @Override
                        public void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog) {
                            // The only other registered view, tv_cancel, just closes the dialog
                            // without logging out.
                            if (view.getId() == R.id.tv_confirm) {
                                mPresenter.logout();
                            }
                            tDialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
