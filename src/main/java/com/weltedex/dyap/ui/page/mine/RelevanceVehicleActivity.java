/*
 * Shows the two vehicle plate strings held on the user cached in AccountHelper, one per row, under
 * a fixed title. It makes no request and does not listen for events, so the rows keep whatever
 * values were cached when loadData ran.
 */
package com.weltedex.dyap.ui.page.mine;

import android.os.Bundle;

import butterknife.BindView;

import com.allen.library.CommonTextView;
import com.weltedex.baselibrary.base.BaseActivity;
import com.weltedex.baselibrary.data.result.AccountHelper;
import com.weltedex.dyap.R;
import com.ui.widget.UINavigationView;

/**
 * 关联车辆
 */
public class RelevanceVehicleActivity extends BaseActivity {

    @BindView(R.id.ctv_bind_vehicle)
    CommonTextView ctvBindVehicle;
    @BindView(R.id.ctv_personage_vehicle)
    CommonTextView ctvPersonageVehicle;
    @BindView(R.id.uinv)
    UINavigationView uinv;

    @Override
    protected boolean isRegisterEventBus() {
        return false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_relevance_vehicle;
    }

    @Override
    public void initViews() {
        uinv.setNavigationTitle("关联车辆");
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // The strings are shown as given, with no fallback for a null or empty value.
        ctvBindVehicle.setRightTextString(AccountHelper.getUser().getBindVehicleLpno());
        ctvPersonageVehicle.setRightTextString(AccountHelper.getUser().getOwnerBindVehicleLpno());
    }
}
