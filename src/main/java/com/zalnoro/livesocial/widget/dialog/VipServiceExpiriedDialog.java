/*
 * Non-cancelable service-expiry notice. The body text is chosen by the "from" argument: 2 builds a
 * message around the "date" day count, 1 shows a fixed expiry message with a phone number, and any
 * other value leaves the layout's text. tv_back dials that number and tv_remind only dismisses.
 */
package com.zalnoro.livesocial.widget.dialog;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalnoro.livesocial.R;
import com.zalnoro.livesocial.util.PhoneUtil;
import com.pelvalia.android.wxtlib.view.widget.WxtDialog;

public class VipServiceExpiriedDialog extends WxtDialog {

    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.tv_content)
    TextView tvContent;

    private int permissionLeftDays;
    private int from;

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_vip_expiried;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this, mRootView);
        // Missing arguments default to 0, so with no "from" the content view keeps its layout
        // text.
        permissionLeftDays = getArguments().getInt("date", 0);
        from = getArguments().getInt("from", 0);
        tvCompany.setText("尊敬的云帆用户：");
        // Example: from = 2 and date = 30 puts 30 into the message between the fixed text pieces.
        if (from == 2) {
            tvContent.setText("\u3000\u3000我们已陪伴您" + permissionLeftDays + "个日日夜夜，如您不续订,我们即将无法继续陪伴。");
        } else if (from == 1) {
            tvContent.setText("\u3000\u3000您的服务已到期，如果您还想继续使用我们的服务，请联系：400-123-4567");
        }
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick(R.id.tv_back)
    void repay() {
        PhoneUtil.dial("400-123-4567");
    }

    @OnClick(R.id.tv_remind)
    void remindMeLetter() {
        dismiss();
    }
}
