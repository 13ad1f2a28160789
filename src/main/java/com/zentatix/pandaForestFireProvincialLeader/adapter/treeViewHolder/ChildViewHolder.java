/*
 * Binds a member row with left and right clickable halves and a phone area. bindView stores the
 * ranger id in the field id. The phone click handler, set once in the constructor, reads that
 * field later to look up the user in HLYUserSqlManager and offer a call or an SMS. The status dot,
 * name, phone and bracketed address use placeholder text when empty. The checkbox state comes from
 * the shared CheckedDataCacheImpl singleton, keyed by ranger id. Left and right clicks report the
 * item's uuid through separate listeners, and an exception while binding is printed and ends that
 * bind.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter.treeViewHolder;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.ICheckedDataCache;
import com.zentatix.pandaForestFireProvincialLeader.common.cache.Impl.CheckedDataCacheImpl;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.DialogFactory;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.HLYUserSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OnlineRangerSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HLYUser;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.ItemData;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 成员
 */
public class ChildViewHolder extends BaseViewHolder{

    /**
     * Called when the left half is clicked, with the uuid from the view's tag.
     */
    public interface ChildItemLeftClickListener {
        void doChilItemLeftClick(View v, String id);
    }

    /**
     * Called when the right half is clicked, with the uuid from the view's tag.
     */
    public interface ChildRightItemClickListener{
        void doChilItemRightClick(View v, String id);
    }

    private ImageView iv_isValide;
    private TextView tv_name_ranger;
    private TextView tv_add_ranger;
    private TextView tv_phone_num;
    private CheckBox cb_single_ranger;
    private LinearLayout ll_left_item_child;
    private LinearLayout ll_right_item_child;
    private LinearLayout ll_phone;

    private ICheckedDataCache checkedDataCache;
    /**
     * Ranger id of the currently bound member. It is written by bindView and read at click time by
     * the phone handler, so the dialog always uses the row bound last.
     */
    private String id;//当前成员的id
    private String tokenid;

    public ChildViewHolder(View itemView) {
        super(itemView);
        tv_name_ranger=(TextView) itemView.findViewById(R.id.tv_name_ranger);
        tv_add_ranger=(TextView)itemView.findViewById(R.id.tv_address_ranger);
        iv_isValide   =(ImageView)itemView.findViewById(R.id.iv_isValide);
        cb_single_ranger=(CheckBox)itemView.findViewById(R.id.cb_single_ranger);
        tv_phone_num =(TextView)itemView.findViewById(R.id.tv_phone_num);
        ll_left_item_child=(LinearLayout)itemView.findViewById(R.id.ll_left_item_child);
        ll_right_item_child=(LinearLayout)itemView.findViewById(R.id.ll_right_item_child);
        ll_phone=(LinearLayout)itemView.findViewById(R.id.ll_phone);

        // Registered once per holder, not per bind; it still follows recycling because it reads
        // the id field when clicked instead of capturing a value.
        ll_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is looked up fresh on each click; if no user is found for the id, no
                // dialog appears.
                final HLYUser user = HLYUserSqlManager.getForestRangerById(id);
                if (user != null) {
                    showPhoneAndMSNDialog(user.getPhone_num(), user.getUserName());
                }
            }

            private void showPhoneAndMSNDialog(final String phone_num, String userName) {
                AlertDialog.Builder builder = DialogFactory.getInstance().getAlertDialog(itemView.getContext());
                String regExp = "^[1][3,4,5,7,8][0-9]{9}$";
                Pattern p = Pattern.compile(regExp);
                Matcher m = p.matcher(phone_num);
                // The title joins name and number with two spaces; the positive button places a
                // call and the negative button opens SMS.
                builder.setTitle(userName+"  "+phone_num).setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        //检查拨打电话权限
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone_num));
                        // Without the CALL_PHONE permission the click returns silently; no
                        // permission request is made here.
                        if (ActivityCompat.checkSelfPermission(itemView.getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }
                        itemView.getContext().startActivity(intent);
                    }
                }).setNegativeButton("发送短信", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the
                        // number and needs no permission here.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone_num));
                        itemView.getContext().startActivity(intent);
                    }
                }).show();
            }
        });
        // The same singleton serves every holder, so check states changed elsewhere appear when a
        // row is rebound.
        checkedDataCache = CheckedDataCacheImpl.getInstance();
    }

    /**
     * @param data
     * @param position
     * @param childItemLeftClickListener 左项点击事件
     * @param childRightItemClickListener 右项点击事件
     */
    public void bindView(ItemData data,int position,ChildItemLeftClickListener childItemLeftClickListener,ChildRightItemClickListener childRightItemClickListener){
        try {
            // Assigned first, so the phone handler targets this row's ranger even if a later step
            // throws.
            id=data.getHlyUser().getRangerId();
            String userName = data.getHlyUser().getUserName();
            String phone_num = data.getHlyUser().getPhone_num();

            String rangerId = data.getHlyUser().getRangerId();
            //根据是否有在线记录，判断在线还是离线
            if (OnlineRangerSqlManager.isHasOnlineRanger(rangerId)) {
                //有，判断是否有效；如果有效设置绿色，否则设为红色
                if (OnlineRangerSqlManager.getOnlineRangerByRangerId(rangerId).isValid()){
                    iv_isValide.setImageResource(R.drawable.point_green);
                }else{
                    iv_isValide.setImageResource(R.drawable.point_red);
                }
            }else{
                //没有，提示灰色
                iv_isValide.setImageResource(R.drawable.point_gray);
            }
            //名称由昵称直接显示
            if(userName!=null && !userName.equals("")){
                tv_name_ranger.setText(userName);
            }else{
                tv_name_ranger.setText("未知");
            }
            //手机号
            if(phone_num!=null && !phone_num.equals("")){
                tv_phone_num.setText(phone_num);
            }else{
                tv_phone_num.setText("未知号码");
            }
            //地址
            if(data.getHlyUser().getAddress()!=null && !data.getHlyUser().getAddress().equals("")){
                // A present address is wrapped in ASCII parentheses; the fallback text uses
                // full-width ones.
                tv_add_ranger.setText("(" + data.getHlyUser().getAddress() + ")");
            }else{
                tv_add_ranger.setText("（未知地址）");
            }
            // This local id shadows the field. The tags carry the item uuid, while the field keeps
            // the ranger id for the phone lookup.
            String id=data.getUuid();
            ll_left_item_child.setTag(id);
            ll_right_item_child.setTag(id);
            // Both listeners are replaced on each bind and read the uuid from the view tag at
            // click time.
            ll_left_item_child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag=(String) v.getTag();
                    if(childItemLeftClickListener!=null){
                        childItemLeftClickListener.doChilItemLeftClick(v,tag);
                    }
                }
            });
            ll_right_item_child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag=(String) v.getTag();
                    if(childRightItemClickListener!=null){
                        childRightItemClickListener.doChilItemRightClick(v,tag);
                    }
                }
            });

            // Read per ranger id from the shared cache. If it returned null, unboxing in
            // setChecked would throw and the catch would end the bind.
            Boolean b = checkedDataCache.getCheckState(rangerId);
            cb_single_ranger.setChecked(b);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
