/*
 * Fills a member row from an ItemData's user. A dot shows the status from OnlineRangerSqlManager:
 * green for a valid online record, red for an invalid one, gray for no record. Name and phone fall
 * back to placeholder texts when empty. The checkbox state is read from a caller-supplied map
 * keyed by ranger id, while clicks on the container report the item's uuid to the supplied
 * listener. The constructor looks up the views once, and bindView sets them again on every
 * recycle. An exception during binding is printed, and the remaining steps of that bind are
 * skipped.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter.treeViewHolder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.OnlineRangerSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.ItemData;

import java.util.Map;

/**
 * 成员
 */
public class ChildUsersViewHolder extends BaseViewHolder {
    /**
     * Callback receiving the clicked view and the uuid read from that view's tag.
     */
    public interface ChildItemClickListener{
        void doChilItemClick(View v, String id);
    }
    private TextView tv_name_ranger;
    private TextView tv_phone_num;
    private ImageView iv_isValide;
    private CheckBox  cb_single_ranger;
    private LinearLayout linearLayout;

    public ChildUsersViewHolder(View view) {
        super(view);
        tv_name_ranger=(TextView) view.findViewById(R.id.tv_name_ranger);
        iv_isValide   =(ImageView)view.findViewById(R.id.iv_isValide);
        cb_single_ranger=(CheckBox)view.findViewById(R.id.cb_single_ranger);
        linearLayout=(LinearLayout) view.findViewById(R.id.container);
        tv_phone_num =(TextView)view.findViewById(R.id.tv_phone_num);
    }

    /**
     * @param data 数据
     * @param position 位置
     * @param checkMap 判断是否选中的缓存map
     * @param childItemClickListener 成员项点击事件
     */
    public void bindView(ItemData data, int position,Map<String,Boolean> checkMap,ChildItemClickListener childItemClickListener){
        //获取数据
        try {
            // getHlyUser() is called for each field; if it returns null, the catch below ends the
            // bind and the row keeps whatever a previous bind set.
            String  userName = data.getHlyUser().getUserName();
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


            String id=data.getUuid();
            // The uuid travels in the view tag, so the click handler reads it from v at click
            // time.
            linearLayout.setTag(id);
            // A new listener replaces the old one on each bind, so a recycled holder reports only
            // the current item's uuid.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag=(String) v.getTag();
                    if(childItemClickListener!=null){
                        childItemClickListener.doChilItemClick(v,tag);
                    }
                }
            });


            // A ranger absent from the map counts as unchecked. Map.get returns null there, which
            // would fail auto-unboxing in setChecked, hence the default false.
            Boolean checkValue=checkMap.get(rangerId);
            if (checkValue==null){
                checkValue=false;
            }
            cb_single_ranger.setChecked(checkValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
