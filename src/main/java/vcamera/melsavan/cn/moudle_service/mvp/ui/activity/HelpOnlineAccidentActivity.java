/*
 * Once its layout is set, the screen fills the ambulance and police lines from fixed numbers. It
 * seeds the insurance and rescue lists from paired string arrays, shows the first entry of each
 * and asks the presenter to load. refreshInsurance and refreshRescue replace a list and its
 * current entry only when the answer holds at least one entry. The handler methods dial the number
 * of the tapped view, fold step sections, open a wheel dialog to change a current entry, or open
 * the camera. Dialling and the camera first ask for their permission through the injected
 * RxPermissions.
 */
package vcamera.melsavan.cn.moudle_service.mvp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.melsavan.icfw.dialog.WhellSelectDialog;
import cn.melsavan.icfw.domain.response.InsuranceData;
import cn.melsavan.icfw.domain.response.OneKeyRescueResponse;
import cn.melsavan.icfw.domain.response.RescueData;
import cn.melsavan.icfw.domain.response.ShopData;

import com.melsavan.commonres.activity.LmkjBaseActivity;
import com.melsavan.frame.di.component.AppComponent;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import vcamera.melsavan.cn.moudle_service.R;
import vcamera.melsavan.cn.moudle_service.dagger.component.DaggerNearServiceComponent;
import vcamera.melsavan.cn.moudle_service.dagger.module.NearServiceModule;
import vcamera.melsavan.cn.moudle_service.mvp.contract.NearServiceContract;
import vcamera.melsavan.cn.moudle_service.mvp.model.response.OneKeyInsuranceResponse;
import vcamera.melsavan.cn.moudle_service.mvp.presenter.NearbyServicePresenter;

/**
 * What to do after an accident: the steps for a serious and a simple accident (each folds away
 * under its image), calls to the ambulance, the traffic police, a rescue company and an insurance
 * company (both chosen from lists the server gives for the default car, or the built-in lists
 * until it answers), and the camera for photos of the scene.
 */
public class HelpOnlineAccidentActivity extends LmkjBaseActivity<NearbyServicePresenter> implements NearServiceContract.View {
    /**
     * These numbers are dialled as they are and also shown in the ambulance and police lines.
     */
    static final String AMBULANCE_TEL = "120";
    static final String POLICE_TEL = "122";

    View seriousAccLayout;
    View simpleAccLayout;
    TextView ambulance;
    TextView police;
    TextView rescue;
    TextView insurance;
    TextView insuranceName;
    @Inject
    RxPermissions permissions;

    /**
     * Each entry is a name and a phone number.
     */
    private final List<String[]> insuranceList = new ArrayList<>();
    private final List<String[]> rescueList = new ArrayList<>();
    /**
     * The current entries are null only while their list is empty. describe and mackCall check for
     * that.
     */
    private String[] currentInsurance;
    private String[] currentRescue;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerNearServiceComponent
                .builder()
                .appComponent(appComponent)
                .nearServiceModule(new NearServiceModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected String titleName() {
        return getString(R.string.helpOnlineMainActivity_accident);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.shigu;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // The hint format gets the fixed name and the number, and the result is read as HTML.
        ambulance.setText(Html.fromHtml(String.format(getString(R.string.exchange_txt_hint),
                getString(R.string.ambulanceStr), AMBULANCE_TEL)));
        police.setText(Html.fromHtml(String.format(getString(R.string.exchange_txt_hint),
                getString(R.string.trafficPoliceStr), POLICE_TEL)));
        // These built-in lists stay in use until the server answers, and also if it answers with
        // nothing.
        fillFromArrays(insuranceList, R.array.insuranceCompanys, R.array.insuranceCompanyTels);
        fillFromArrays(rescueList, R.array.helpCompanys, R.array.helpCompanyTels);
        currentInsurance = insuranceList.isEmpty() ? null : insuranceList.get(0);
        currentRescue = rescueList.isEmpty() ? null : rescueList.get(0);
        showInsurance();
        showRescue();
        mPresenter.loadData();
    }

    /**
     * Pairs names and numbers by index and stops at the shorter array, so a name without a number
     * is dropped. For example, 5 names and 4 numbers give 4 entries.
     */
    private void fillFromArrays(List<String[]> list, int namesId, int telsId) {
        String[] names = getResources().getStringArray(namesId);
        String[] tels = getResources().getStringArray(telsId);
        list.clear();
        for (int i = 0; i < Math.min(names.length, tels.length); i++) {
            list.add(new String[]{names[i], tels[i]});
        }
    }

    @Override
    public void refreshInsurance(OneKeyInsuranceResponse result) {
        // Entries from getCarInsuranceDatas come first, so when there are any, the first of them
        // becomes the current entry.
        List<String[]> list = new ArrayList<>();
        addInsurances(list, result.getCarInsuranceDatas());
        addInsurances(list, result.getInsuranceDatas());
        // An empty answer keeps the built-in list and the current choice. A non-empty one resets
        // the choice to its first entry, replacing any pick the user made before.
        if (!list.isEmpty()) {
            insuranceList.clear();
            insuranceList.addAll(list);
            currentInsurance = insuranceList.get(0);
            showInsurance();
        }
    }

    private static void addInsurances(List<String[]> list, List<InsuranceData> datas) {
        // A null list adds nothing.
        if (datas != null) {
            for (InsuranceData data : datas) {
                list.add(new String[]{data.getName(), data.getPhoneNumber()});
            }
        }
    }

    @Override
    public void refreshRescue(OneKeyRescueResponse result) {
        // Shops come before rescue brands. Each shop is paired with its mobile number and each
        // brand with its official number.
        List<String[]> list = new ArrayList<>();
        if (result.getShopRescueInfos() != null) {
            for (ShopData shop : result.getShopRescueInfos()) {
                list.add(new String[]{shop.getName(), shop.getMobile()});
            }
        }
        if (result.getRescueDatas() != null) {
            for (RescueData data : result.getRescueDatas()) {
                list.add(new String[]{data.getBrand(), data.getOfficialPhoneNumber()});
            }
        }
        if (!list.isEmpty()) {
            rescueList.clear();
            rescueList.addAll(list);
            currentRescue = rescueList.get(0);
            showRescue();
        }
    }

    private void showInsurance() {
        // The same text goes into both insurance views, and a tap on either one dials the same
        // number.
        CharSequence text = describe(currentInsurance);
        insurance.setText(text);
        insuranceName.setText(text);
    }

    private void showRescue() {
        rescue.setText(describe(currentRescue));
    }

    private CharSequence describe(String[] entry) {
        // Without a current entry, the line is shown empty.
        if (entry == null) {
            return "";
        }
        // The name and number are HTML-escaped before formatting, so a name such as A&B shows as
        // typed and is not read as markup.
        return Html.fromHtml(String.format(getString(R.string.exchange_txt_hint),
                htmlText(entry[0]), htmlText(entry[1])));
    }

    private static String htmlText(String text) {
        return text == null ? "" : TextUtils.htmlEncode(text);
    }

    void mackCall(View view) {
        // Maps the tapped view's id to a number. An unknown id, or a rescue or insurance line with
        // no entry or an empty number, stops here and asks for no permission.
        int id = view.getId();
        String tel = null;
        if (id == R.id.ambulance) {
            tel = AMBULANCE_TEL;
        } else if (id == R.id.police) {
            tel = POLICE_TEL;
        } else if (id == R.id.rescue) {
            tel = currentRescue == null ? null : currentRescue[1];
        } else if (id == R.id.insurance || id == R.id.insuranceName) {
            tel = currentInsurance == null ? null : currentInsurance[1];
        }
        if (TextUtils.isEmpty(tel)) {
            return;
        }
        final Uri uri = Uri.parse("tel:" + tel);
        // Without the call permission the dialer opens with the number filled in.
        permissions.request(Manifest.permission.CALL_PHONE).subscribe(granted ->
                startActivity(new Intent(granted ? Intent.ACTION_CALL : Intent.ACTION_DIAL, uri)));
    }

    void sericousAccImgClick(View view) {
        toggle(view, seriousAccLayout);
    }

    void simpleAccImgClick(View view) {
        toggle(view, simpleAccLayout);
    }

    /**
     * A selected image means its steps are folded away.
     */
    private static void toggle(View image, View steps) {
        // Flips the selection first and then sets the visibility from the new state, so the first
        // tap folds the steps and the second shows them again.
        image.setSelected(!image.isSelected());
        steps.setVisibility(image.isSelected() ? View.GONE : View.VISIBLE);
    }

    void showInsureList() {
        showChoice(getString(R.string.chooseInsuranceCompany), insuranceList, true);
    }

    void showRescueList(View view) {
        showChoice(getString(R.string.rescueCompanyChoose), rescueList, false);
    }

    private void showChoice(String title, final List<String[]> list, final boolean isInsurance) {
        // Names are copied in list order, so the index the dialog returns points into the same
        // list.
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i)[0];
        }
        // The isInsurance flag decides which current entry and which views the pick updates.
        new WhellSelectDialog(this, title, names, which -> {
            // An index outside the list is ignored.
            if (which >= 0 && which < list.size()) {
                if (isInsurance) {
                    currentInsurance = list.get(which);
                    showInsurance();
                } else {
                    currentRescue = list.get(which);
                    showRescue();
                }
            }
        }).show(getSupportFragmentManager(), "accidentChoice");
    }

    void takePicture() {
        permissions.request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted) {
                // Started with startActivity, so no photo or result comes back to this screen.
                startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
            } else {
                // On refusal only a message is shown and the camera is not opened.
                showMessage("没有相机权限");
            }
        });
    }

    @Override
    public AppCompatActivity getAppCompatActivity() {
        return this;
    }
}
