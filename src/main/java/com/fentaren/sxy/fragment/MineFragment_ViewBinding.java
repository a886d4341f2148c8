/*
 * Connects MineFragment's annotated view fields to the views of its inflated layout and clears
 * them later. The constructor looks up each id in the source view and assigns it with a type
 * check. unbind nulls the same fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.fentaren.sxy.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fentaren.sxy.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses it to detect a repeated call.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw with the quoted field name
    // in the message.
    target.img_user_icon = Utils.findRequiredViewAsType(source, R.id.img_user_icon, "field 'img_user_icon'", CircleImageView.class);
    target.ll_regist_or_login = Utils.findRequiredViewAsType(source, R.id.ll_regist_or_login, "field 'll_regist_or_login'", LinearLayout.class);
    target.rl_xiaoxi = Utils.findRequiredViewAsType(source, R.id.rl_xiaoxi, "field 'rl_xiaoxi'", RelativeLayout.class);
    target.rl_order = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'rl_order'", RelativeLayout.class);
    target.rl_userinfo = Utils.findRequiredViewAsType(source, R.id.rl_userinfo, "field 'rl_userinfo'", RelativeLayout.class);
    target.rl_kefu = Utils.findRequiredViewAsType(source, R.id.rl_kefu, "field 'rl_kefu'", RelativeLayout.class);
    target.rl_setting = Utils.findRequiredViewAsType(source, R.id.rl_setting, "field 'rl_setting'", RelativeLayout.class);
    target.rl_user_account = Utils.findRequiredViewAsType(source, R.id.rl_user_account, "field 'rl_user_account'", RelativeLayout.class);
    target.rl_not_login = Utils.findRequiredViewAsType(source, R.id.rl_not_login, "field 'rl_not_login'", RelativeLayout.class);
    target.rl_login = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'rl_login'", RelativeLayout.class);
    target.userid = Utils.findRequiredViewAsType(source, R.id.userid, "field 'userid'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind fails fast.
    this.target = null;

    target.img_user_icon = null;
    target.ll_regist_or_login = null;
    target.rl_xiaoxi = null;
    target.rl_order = null;
    target.rl_userinfo = null;
    target.rl_kefu = null;
    target.rl_setting = null;
    target.rl_user_account = null;
    target.rl_not_login = null;
    target.rl_login = null;
    target.userid = null;
    target.username = null;
  }
}
