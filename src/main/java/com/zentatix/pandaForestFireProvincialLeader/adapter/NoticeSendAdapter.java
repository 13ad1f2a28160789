/*
 * Shows sent notices as rows with title, content, publish time and a receiver line joined by
 * commas from ranger user names and department names. Pages are merged through reSetData, which
 * replaces the list for page 1 and appends for later pages, while doInsertDataAtFirst puts a newly
 * sent notice at the top. Each row stores its bound position in its tag, and onClick hands that
 * position to the listener so callers can fetch the entity with getNoticeEntityByPosition.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.OnRecyclerViewItemClickListener;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.NoticeEntity;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.PublishToRangersInfo;

import java.util.ArrayList;
import java.util.List;

public class NoticeSendAdapter extends RecyclerView.Adapter<NoticeSendAdapter.ViewHolder> implements View.OnClickListener{
    private static final String TAG="NoticeSendAdapter";
    private Context mContext;
    private OnRecyclerViewItemClickListener listener;
    /**
     * This holds the list object passed in, not a copy, so appends in reSetData also change the
     * caller's list.
     */
    private List<NoticeEntity> notices;
    /**
     * A scratch list that is rebuilt on each bind that has rangers; it carries nothing from one
     * row to the next.
     */
    private List<String> rangernames;

    public NoticeSendAdapter(Context context, List<NoticeEntity> data) {
        mContext = context;
        notices=data;
    }
    /**
     * 局部刷新数据
     */
    public void reSetData( List<NoticeEntity> entitys,int pageNo) {
        // An empty page leaves the data unchanged and only shows a toast, which also marks the end
        // of paging.
        if (entitys.size() == 0) {
            ToastUtils.showToastSafe(mContext,"没有更多数据了");
        } else {
            if (pageNo == 1) {
                notices = entitys;
                notifyDataSetChanged();
            } else {
                if (notices != null&&notices.size()>0) {
                    // Appending notifies only the new range: with 10 rows and a page of 10,
                    // positions 10 to 19 are inserted and the existing rows are not rebound.
                    int oldSize = notices.size();
                    notices.addAll(entitys);
                    notifyItemRangeInserted(oldSize, entitys.size());
                } else {
                    // If nothing has been loaded yet, a later page becomes the whole list.
                    notices = entitys;
                    notifyDataSetChanged();
                }
            }
        }
    }

    public void doInsertDataAtFirst(NoticeEntity entity) {
        try {
            if (notices != null) {
                // The full refresh after the insert rebinds every row so each tag gets its shifted
                // position; otherwise taps would report the old positions.
                notices.add(0,entity);
                notifyItemInserted(0);
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过位置获取 entity
     */
    public NoticeEntity getNoticeEntityByPosition(int pos) {
        // The position must be in range; only a missing list yields null.
        if (notices!=null) {
            return notices.get(pos);
        }
        return null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_notice_send_all, parent, false);
        // The listener is set once per created view, and the position is read from the tag at
        // click time, so recycled views report their current row.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            holder.itemView.setTag(position);
            // The receivers text is cleared first because holders are recycled and several
            // branches below set nothing.
            holder.tvReceivers.setText("");
            NoticeEntity noticeEntity = notices.get(position);
            // Concatenating with an empty string turns a null title or time into the text "null".
            holder.tvTitle.setText(""+noticeEntity.getTitle());
            if(noticeEntity.getContent()!=null&&!noticeEntity.getContent().equals("")){
                holder.tvContent.setText(""+noticeEntity.getContent());
            }else {
                holder.tvContent.setText("无内容");
            }
            holder.tvTime.setText(""+noticeEntity.getPublishTime());
           List<PublishToRangersInfo> rangerInfos = noticeEntity.getPublishToRangers();
            List<String> regionName=GsonUtil.GsonToList(noticeEntity.getDepartmentNameList(),String.class);
            String jsonRegion=null;
            if (rangerInfos!=null&&rangerInfos.size()>0){
                rangernames=new ArrayList<>();
                for (int i =0;i<rangerInfos.size();i++){
                    String rangerName=rangerInfos.get(i).getUserName();
                    rangernames.add(rangerName);
                }
                // Names ["Li","Wang"] and departments ["East"] display as Li,Wang,East.
                String json=TextUtils.join(",",rangernames);
                if (regionName!=null&&regionName.size()>0){
                    jsonRegion=TextUtils.join(",",regionName);
                    if (json!=null&jsonRegion!=null){
                        holder.tvReceivers.setText(json+","+jsonRegion);
                    }
                }else {
                    if (json!=null){
                        holder.tvReceivers.setText(json);
                    }
                }

            }else {
                // With no rangers, only department names are shown. With neither rangers nor
                // departments, the receivers text stays empty.
                if (rangerInfos!=null&&rangerInfos.size()==0){
                    if (regionName!=null&&regionName.size()>0){
                        jsonRegion=TextUtils.join(",",regionName);
                        if (jsonRegion!=null) {
                            holder.tvReceivers.setText(jsonRegion);
                        }

                    }
                }else {
                    if (rangerInfos==null){
                        if (regionName!=null&&regionName.size()>0){
                            jsonRegion=TextUtils.join(",",regionName);
                            if (jsonRegion!=null) {
                                holder.tvReceivers.setText(jsonRegion);
                            }
                        }
                    }
                }
            }

        }catch (Exception e){
            // Any exception during binding is logged, and the row keeps whatever was set before
            // it.
            e.printStackTrace();;
        }
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored until a listener is set.
        if(listener!=null) {
            listener.onItemClick(view, (int) view.getTag());
        }
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {


        TextView tvReceivers,tvTitle,tvContent,tvTime;
        LinearLayout ll_rangers;
        public ViewHolder(View view) {
            super(view);
            tvReceivers=(TextView)view.findViewById(R.id.tv_receivers_notice);
            tvTitle=(TextView)view.findViewById(R.id.tv_title_notice);
            tvContent=(TextView)view.findViewById(R.id.tv_content_notice);
            tvTime=(TextView)view.findViewById(R.id.tv_time_notice);
            ll_rangers=(LinearLayout)view.findViewById(R.id.ll_rangers);
        }
    }

}
