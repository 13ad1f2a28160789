/*
 * Binds a department row in a member tree. The name is indented by tree depth, and the arrow
 * follows the item's expand flag. Clicking the container toggles that flag and asks the
 * ItemDataClickListener to show or hide the children. The select-all area reports the item's uuid
 * to a listener, while the checkbox itself is set from a caller map keyed by department id. The
 * constructor flag decides whether bindView touches the select-all area's visibility at all.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter.treeViewHolder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.ItemDataClickListener;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.ItemData;

import java.util.HashMap;

/**
 * 群组
 */
public class ParentUsersViewHolder extends BaseViewHolder {
    /**
     * Receives the clicked select-all view and the item uuid from its tag.
     */
    public interface CheckAllParentListener {
        void doAllParentCheckListener(View v, String id);
    }


    private LinearLayout ll_check_all_group;//全选布局
    private CheckBox cb_check_all;
    private TextView tv_content_parent;
    private ImageView iv_arrow_right;//右侧指示箭头
    private LinearLayout linearLayout;

    /**
     * Fixed at construction. When true, each bind sets the select-all visibility from
     * isShowCheckAll; when false, that visibility stays as the layout or an earlier bind left it.
     */
    private boolean mState;


    public ParentUsersViewHolder(View view,boolean state) {
        super(view);
        mState=state;
        ll_check_all_group=(LinearLayout) view.findViewById(R.id.ll_check_all_group);
        cb_check_all=(CheckBox) view.findViewById(R.id.cb_check_all);
        tv_content_parent =(TextView) view.findViewById(R.id.tv_content_parent);
        iv_arrow_right=(ImageView) view.findViewById(R.id.iv_arrow_right);
        linearLayout=(LinearLayout) view.findViewById(R.id.container);
    }

    /**
     * @param itemData 数据
     * @param position 位置
     * @param state 是否选中
     * @param checkMap 部门是否全选的缓存数据
     * @param imageClickListener 树状结构点击事件
     * @param checkAllParentListener 部门全选点击事件
     * @param isShowCheckAll 是否显示全选
     */
    public void bindView(ItemData itemData, int position, boolean state, HashMap<String,Boolean> checkMap,
                         final ItemDataClickListener imageClickListener,
                         CheckAllParentListener checkAllParentListener,boolean isShowCheckAll ){
        try {
            String groupName=itemData.getOrganization().getDepartmentName();
            int treeDepth=itemData.getTreeDepth();
            // Depths 2, 3 and 4 get 2, 5 and 8 leading spaces. Any other depth, such as 1, leaves
            // the text from the previous bind on a recycled holder.
            if(treeDepth==2){
                tv_content_parent.setText("  "+groupName);
            }else if(treeDepth==3){
                tv_content_parent.setText("     "+groupName);
            }else if(treeDepth==4){
                tv_content_parent.setText("        "+groupName);
            }

            // Overwritten by the map value at the end of the bind, so checkMap decides the final
            // state.
            cb_check_all.setChecked(state);

            String id=itemData.getOrganization().getDepartmentId();
            if (mState){
                // This GONE is replaced at once by the next line; only the isShowCheckAll choice
                // takes effect.
                ll_check_all_group.setVisibility(View.GONE);
                ll_check_all_group.setVisibility(isShowCheckAll?View.VISIBLE:View.GONE);
            }

            if (itemData.isExpand()){
                iv_arrow_right.setImageResource(R.drawable.arrow_open);
            }else{
                iv_arrow_right.setImageResource(R.drawable.arrow_close);
            }

            // The listener is called before the flag flips, so it sees the pre-click expand state.
            // With a null listener the click does nothing.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageClickListener!=null){
                        if (itemData.isExpand()) {
                            imageClickListener.onHideChildren(itemData);
                            itemData.setExpand(false);
                            iv_arrow_right.setImageResource(R.drawable.arrow_close);
                        }else {
                            imageClickListener.onExpandChildren(itemData);
                            itemData.setExpand(true);
                            iv_arrow_right.setImageResource(R.drawable.arrow_open);
                        }

                    }
                }
            });


            // The uuid goes into the tag, while the check map below is keyed by department id.
            String tag = itemData.getUuid();
            ll_check_all_group.setTag(tag);
            ll_check_all_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag=(String) v.getTag();
                    if (checkAllParentListener!=null) {
                        checkAllParentListener.doAllParentCheckListener(v,tag);
                    }
                }
            });

            // This empty listener replaces any change listener a previous bind might have left on
            // the checkbox.
            cb_check_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                }
            });

            // A department missing from the map gives null, which fails unboxing in setChecked;
            // the exception is printed and the bind ends there.
            Boolean cacheData=checkMap.get(id);
            cb_check_all.setChecked(cacheData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
