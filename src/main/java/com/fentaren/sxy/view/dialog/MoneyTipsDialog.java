/*
 * Shows an amount in a dialog laid into CommonDialog's container, with one middle button reported
 * to a DialogButtonListener. Views and window size are set in the constructor, so setData can be
 * called any time after it to format and show a new amount.
 */
package com.fentaren.sxy.view.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fentaren.sxy.R;
import com.fentaren.sxy.app.App;

import java.text.DecimalFormat;

public class MoneyTipsDialog extends CommonDialog{
    private DialogButtonListener listener;
    private Double money;
    private TextView moneyText;
    public MoneyTipsDialog(Context context,DialogButtonListener listener) {
        super(context);
        this.listener=listener;
        initViews();
    }

    public void setData(Double money){
        this.money=money;
        // money must not be null, since it is formatted at once.
        showMoney();
    }
    private void showMoney(){
        // Always two decimals: 12.5 becomes 12.50 and 3 becomes 3.00.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        moneyText.setText(decimalFormat.format(money));

    }
    private void initViews(){
        setContentView(R.layout.dialog_img_tips_one_btn);
        View.OnClickListener clickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.btn_middle:{
                        // The button does not dismiss; the listener gets the dialog and decides.
                        MoneyTipsDialog.this.listener.onDialogButtonClick(MoneyTipsDialog.this,v);
                        break;
                    }
                }
            }
        };
        Button btnOK=findViewById(R.id.btn_middle);
        moneyText=findViewById(R.id.dialog_img_tips_one_btn_tv_money);
        btnOK.setOnClickListener(clickListener);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams wlp = window.getAttributes();
            // Width is 90 percent of App.screenWidth, e.g. 1080 gives 972, with the window pinned
            // to the bottom.
            wlp.width = (int) (App.screenWidth * 0.9);
            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wlp.gravity = Gravity.BOTTOM;
            window.setAttributes(wlp);
        }

    }
    public interface DialogButtonListener {
        void onDialogButtonClick(MoneyTipsDialog dialog, View v);
    }
}
