/*
 * Shows hot-job entries in a RecyclerView list, with each row holding a title, publish time,
 * content, a green or red reply status and a comma-separated list of ranger names. Names come
 * straight from the entity when it has them. Otherwise each ranger id is looked up in the local
 * user table, and any miss is fetched in the background, stored, and the row is bound again.
 * onBindViewHolder puts each row's position into its view tag, and onClick turns that tag back
 * into a position for the listener set through setOnLocationInfoClick. resetData swaps the whole
 * list, while the insert-at-top and append-at-bottom methods change the current list in place and
 * notify the matching range.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.OnRecyclerViewItemClickListener;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.HLYUserSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HLYUser;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HotjobEntity;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetHLYUsersService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter instance is the click listener for every row view, so clicks reach a single onClick
 * that tells rows apart by their tag.
 */
public class HotJobAdapter extends RecyclerView.Adapter<HotJobAdapter.ViewHolder>  implements View.OnClickListener {

    private List<HotjobEntity> hotjobInfo;
    private OnRecyclerViewItemClickListener listener;
    private Context mContext;
    private final boolean isRead;

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is the Integer stored by onBindViewHolder, so a row view must be bound
            // before its click is handled.
            listener.onItemClick(v, (int) v.getTag());
        }
    }

    public HotJobAdapter(Context context,List<HotjobEntity> hotjobInfo,boolean isRead){
        mContext=context;
        this.hotjobInfo=hotjobInfo;
        this.isRead=isRead;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout parameters, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hotjop, parent, false);
        view.setOnClickListener(this);
        return new HotJobAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HotjobEntity entity = hotjobInfo.get(position);

        List<String> rangerNames = entity.getRangerNames();

        // A non-null name list takes priority over the id list, and joining adds a comma after
        // every name but the last, so ["A","B","C"] gives "A,B,C".
        if(rangerNames!=null){
            String allName="";
            for(int i=0;i<rangerNames.size();i++){
                String name = rangerNames.get(i);
                if(i==rangerNames.size()-1){
                    //最后一个
                    allName = allName+name;
                }else {
                    allName = allName+name+",";
                }

            }
            holder.tvHly.setText(String.format("%s",allName));
        }else {
            // Id resolution runs only when the entity has no name list, and a null or empty id
            // list shows "未知".
            List<String> rangerIdList = entity.getRangerIdList();
            if(rangerIdList!=null && rangerIdList.size()>0){
                String allName="";
                for(int i=0;i<rangerIdList.size();i++){
                    String id = rangerIdList.get(i);
                    // The local table is checked first. A miss adds no name to this row until the
                    // fetched user is stored and the row is bound again.
                    HLYUser forestRangerById = HLYUserSqlManager.getForestRangerById(id);
                    if(forestRangerById!=null){
                        String userName = forestRangerById.getUserName();
                        // The last-element test uses the index in the full id list, so a name is
                        // followed by a comma whenever any id comes after it, whether or not that
                        // later id has a cached user.
                        if(i==rangerIdList.size()-1){
                            //最后一个
                            allName = allName+userName;
                        }else {
                            allName = allName+userName+",";
                        }
                    }else {
                        //走个接口
                        GetHLYUsersService.getInstance().getOneHLYuserByUserId(id)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<HLYUser>() {
                                    @Override
                                    public void accept(@NonNull HLYUser HLYUser) throws Exception {
                                        // The fetched user is stored in the local table, and the
                                        // row is bound again to find the name there.
                                        if(HLYUser!=null){
                                            HLYUserSqlManager.insertHLYUser(HLYUser);
                                            // The row is refreshed only when the returned user's
                                            // ranger id equals the id that was requested.
                                            if(id.equals(HLYUser.getRangerId())){
                                                // The holder's position is read when the result
                                                // arrives rather than taken from the bind call,
                                                // because the list may have changed in the meantime.
                                                notifyItemChanged(holder.getAdapterPosition());
                                            }
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(@NonNull Throwable throwable) throws Exception {

                                    }
                                }, new Action() {
                                    @Override
                                    public void run() throws Exception {

                                    }
                                });
                    }
                }
                // Any names found so far are shown right away, and the later rebind fills in the
                // ids that were still being fetched.
                holder.tvHly.setText(allName);
            } else {
                holder.tvHly.setText(String.format("未知"));
            }
        }
        holder.tvTitle.setText(entity.getTitle());
        holder.tvTime.setText(entity.getPublishTime());
        String content = entity.getContent();
        holder.tvContent.setText(content);
            // Reply status sets the label text and colour, and the read marker stays hidden in
            // both cases.
            if (entity.isReply()) {
                holder.tvReply.setText("已反馈");
                holder.ivIsRead.setVisibility(View.GONE);
                holder.tvReply.setTextColor(Color.GREEN);
            } else {
                holder.tvReply.setText("未反馈");
                holder.tvReply.setTextColor(Color.RED);

                holder.ivIsRead.setVisibility(View.GONE);
            }

        // The tag must be reset on every bind because recycled views move between positions, and
        // onClick reads it to report the position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return hotjobInfo.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        private final TextView tvTitle;
        private final TextView tvHly;
        private final TextView tvTime;
        private final TextView tvContent;
        private final TextView tvReply;
        private final ImageView ivIsRead;

        ViewHolder(View itemView){
            super(itemView);
            tvTitle=itemView.findViewById(R.id.tv_hotjob_title);
            tvHly=itemView.findViewById(R.id.tv_hotjob_hly);
            tvTime=itemView.findViewById(R.id.tv_send_time);
            tvContent=itemView.findViewById(R.id.tv_content);
            tvReply=itemView.findViewById(R.id.tv_reply);
            ivIsRead=itemView.findViewById(R.id.iv_readOrNo);
        }
    }

    /**
     * The adapter takes the caller's list reference and redraws every row.
     */
    public void resetData(List<HotjobEntity> hotjobInfo){

        this.hotjobInfo=hotjobInfo;
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing when the list is null or the position is out of range,
     * since the exception is caught.
     */
    public HotjobEntity getHotJobEntityByPosition(int position){
        try{
            if(hotjobInfo!=null){
                return hotjobInfo.get(position);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 插入一条新的热点工作到首位
     * @param entity
     */
    public void doInsertNoticeEntityAtFirst(HotjobEntity entity) {
        try{
            if(hotjobInfo!=null){
                // The entity is put at index 0, so every existing item moves down one position.
                hotjobInfo.add(0,entity);
                notifyItemInserted(0);
                notifyDataSetChanged();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates the list when it is null. The range starts at the old size, so 10 existing items
     * plus 5 new ones notifies an insert of 5 at position 10.
     */
    public void doAddDatasToBottom(List<HotjobEntity> list) {
        if(hotjobInfo==null){
            hotjobInfo=new ArrayList<>();
        }
        int oldSize=hotjobInfo.size();
        int newSize=list.size();
        hotjobInfo.addAll(list);
        this.notifyItemRangeInserted(oldSize,newSize);
    }

    /**
     * The listener set here is the one that onClick calls. Passing null turns item clicks off.
     */
    public void setOnLocationInfoClick(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.listener = onRecyclerViewItemClickListener;
    }

}
