/*
 * Feeds the home screen's alarm list, where the first three rows are fixed notices and each later
 * row shows alarmInfos[position - 3]. Binding an alarm row reads the ranger name from the local
 * database or, when absent, fetches it on an I/O thread, stores it and writes it only if the row
 * still shows that ranger. Attachments are sorted by extension into picture, audio and video lists
 * shown in nested lists. A per-alarm flag array, rebuilt with the data, picks between those lists
 * and a tip row. Location icon and attachment clicks go to listeners the host sets.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.nestAdapter.NestAlarmAdapter;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.OnRecyclerViewItemClickListener;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GsonUtil;
import com.zentatix.pandaForestFireProvincialLeader.model.dao.HLYUserSqlManager;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmAttachment;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmInfo;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HLYUser;
import com.zentatix.pandaForestFireProvincialLeader.service.dataService.impl.GetHLYUsersService;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.ImageViewActivity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.WebViewActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeBottomAdapter extends RecyclerView.Adapter<HomeBottomAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * Holds alarms only, because the three notice rows are not in this list, so alarm index =
     * adapter position - 3.
     */
    private List<AlarmInfo> alarmInfos;
    private OnLocationIconClickListener locationListener;
    private Context mContext;
    private OnAttachmentItemClickListener attachmentItemClickListener;

    public HomeBottomAdapter(Context context, List<AlarmInfo> alarmInfos) {
        this.mContext = context;
        this.alarmInfos = alarmInfos;
        // The flag array must match alarmInfos in length, so alarmInfos must be non-null, and
        // every alarm starts collapsed (false).
        isOpenAttachment = new boolean[alarmInfos.size()];
    }

    /**
     * Replaces the list and rebuilds the flags at the new size, so every alarm collapses again
     * before the full refresh.
     */
    public void resetData(List<AlarmInfo> data) {
        this.alarmInfos = data;
        isOpenAttachment = new boolean[data.size()];
        notifyDataSetChanged();
    }

    /**
     * Takes an alarm index, not an adapter position; a null list gives null, and an out-of-range
     * index is caught and printed, also giving null.
     */
    public AlarmInfo getAlarmInfoByPosition(int position) {
        AlarmInfo alarmInfo = null;
        try {
            if (alarmInfos != null) {
                alarmInfo = alarmInfos.get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alarmInfo;
    }

    /**
     * Holds the alarm index last toggled in onClick, and stays -1 until the first toggle.
     */
    private int pressedPosition = -1;// 初始-1
    /**
     * Holds one expand flag per alarm, indexed by alarm index.
     */
    private boolean[] isOpenAttachment;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bottom, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int postionn) {

        // The adapter position stored here is what onClick reads back for the item click, before
        // subtracting three.
        holder.itemView.setTag(postionn);
        //前三项为固定通告
        if (postionn < 3){
            holder.tv_tip.setText("通告");
            holder.tv_tip.setBackgroundResource(R.drawable.bg_home_tip_1);
            holder.ll_picture_str.setVisibility(View.GONE);
            holder.ll_voice_str.setVisibility(View.GONE);
            holder.ll_video_str.setVisibility(View.GONE);
            holder.llAttachment.setVisibility(View.GONE);
            holder.ll_attachment_tips.setVisibility(View.GONE);
            holder.tvLocationIcon.setVisibility(View.GONE);
            // Row 2 opens ImageViewActivity and rows 0 and 1 open WebViewActivity, each receiving
            // its row index as the data extra.
            holder.ll_item_alarm.setOnClickListener(v -> {
                if(postionn == 2){
                    Intent intent = new Intent(mContext, ImageViewActivity.class);
                    intent.putExtra("data", postionn);
                    mContext.startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("data", postionn);
                    mContext.startActivity(intent);
                }
            });
            // Clearing the tag makes a pending name lookup from a recycled alarm row fail its tag
            // checks instead of writing a ranger name over the notice title.
            holder.tvName.setTag(null);
            if(postionn == 0 ){
                holder.tvName.setText("四川省人民政府2021年森林防火命令");
                holder.tvAlarmType.setText("通知");
                holder.tvDescription.setText("川府发[2020]26号");
                holder.tvAlarmtime.setText("2020-12-30");
            }else if(postionn == 1 ){
                holder.tvName.setText("四川省人民政府办公厅关于印发四川省森林草原火灾应急预案的通知");
                holder.tvAlarmType.setText("通知");
                holder.tvDescription.setText("川办函[2020]88号");
                holder.tvAlarmtime.setText("2020-12-31");
            }else if (postionn == 2){
                holder.tvAlarmType.setText("警情");
                holder.tv_tip.setText("警情");
                holder.tvName.setText("稻城县巨龙乡各瓦一村森林火灾报告");
                holder.tvDescription.setText("");
                holder.tvAlarmtime.setText("2021-01-16 15:06:06");
                holder.tv_tip.setBackgroundResource(R.drawable.bg_home_tip_2);
            }
        }else {
            holder.tv_tip.setText("警情");
            //警情显示定位图标
            holder.tvLocationIcon.setVisibility(View.VISIBLE);
            //真正的下标
            int position = postionn - 3;
            //警情
            AlarmInfo alarmInfo = alarmInfos.get(position);
            String userId = alarmInfo.getRangerId();
            HLYUser user = HLYUserSqlManager.getForestRangerById(userId);
            // The tag records which ranger this holder shows, so the async callbacks below can
            // tell whether the holder was rebound meanwhile.
            holder.tvName.setTag(userId);
            if (user == null) {
                holder.tvName.setText("");
                // The lookup runs on an I/O thread and delivers on the main thread, so the view
                // writes in the callbacks happen on the UI thread; the name stays blank until
                // then.
                GetHLYUsersService.getInstance().getOneHLYuserByUserId(userId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<HLYUser>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull HLYUser user) throws Exception {
                                if (user != null) {
                                    // Caching the user locally lets later binds of any row for
                                    // this ranger skip the network lookup.
                                    HLYUserSqlManager.insertHLYUser(user);
                                    String id = (String) holder.tvName.getTag();
                                    String newId = user.getRangerId();
                                    //这里tvName可能已经被复用 因此需进行判空操作，并且防止赋值错误，因此需要进行tvName的对应需进行唯一判断
                                    if (holder.tvName.getTag() != null && id.equals(newId)) {
                                        holder.tvName.setText(String.format("%s", user.getUserName()));
                                    }
                                } else {
                                    holder.tvName.setText("未知");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                                // On failure, shows the unknown label only if the holder still
                                // belongs to the same ranger.
                                if (TextUtils.equals(userId, (String) holder.tvName.getTag())) {
                                    holder.tvName.setText("未知");
                                }
                            }
                        }, new Action() {
                            @Override
                            public void run() throws Exception {
                            }
                        });
            } else {
                holder.tvName.setText(String.format("%s", user.getUserName()));
            }

            String des = alarmInfo.getDescription();
            final String alarmtype = alarmInfo.getAlarmType();
            String alarmtime = alarmInfo.getAlarmTime();
            // Codes 0 to 5 pick their own label, and "6" or any other code keeps the default other
            // label; for example, "3" becomes destroy_forestry.
            int typeId = R.string.other;
            // Reset on every bind because row 2 sets a different background on shared holders.
            holder.tv_tip.setBackgroundResource(R.drawable.bg_home_tip_1);
            switch (alarmtype) {
                case "0":
                    typeId = R.string.a_key_alarm;
                    break;
                case "1":
                    typeId = R.string.deforestation;
                    break;
                case "2":
                    typeId = R.string.fire_statue;
                    break;
                case "3":
                    typeId = R.string.destroy_forestry;
                    break;
                case "4":
                    typeId = R.string.animal_and_plant;
                    break;
                case "5":
                    typeId = R.string.worm_harmful;
                    break;
                case "6":
                    break;
            }
            int pcount = 0;
            int vcount = 0;
            int avcount = 0;

            List<AlarmAttachment> pictures = new ArrayList<>();
            List<AlarmAttachment> videos = new ArrayList<>();
            List<AlarmAttachment> audios = new ArrayList<>();
            List<AlarmAttachment> attachmentList = alarmInfo.getAlarmAttachment();
            // Extension matching is exact and case-sensitive: .jpg/.jpeg count as pictures,
            // .mp4/.3gp as videos, .aac as audio, and anything else is ignored. For example,
            // a.jpg, b.mp4 and c.JPG give 1 picture, 1 video and 0 audio.
            if(attachmentList != null && attachmentList.size()>0) {
                for(int i = 0; i < attachmentList.size();i++) {
                    AlarmAttachment attachment = attachmentList.get(i);
                    switch (attachment.getFileExtent()) {
                        case ".jpg":
                            pcount++;
                            pictures.add(attachment);
                            break;
                        case ".jpeg":
                            pcount++;
                            pictures.add(attachment);
                            break;
                        case ".mp4":
                            vcount++;
                            videos.add(attachment);
                            break;
                        case ".3gp":
                            vcount++;
                            videos.add(attachment);
                            break;
                        case ".aac":
                            avcount++;
                            audios.add(attachment);
                            break;
                    }
                }
            }
            // Each summary entry appears only when its count is non-zero, while the count texts
            // below are set regardless.
            if(pcount == 0){
                holder.ll_picture_str.setVisibility(View.GONE);
            }else{
                holder.ll_picture_str.setVisibility(View.VISIBLE);
            }
            if(avcount == 0){
                holder.ll_voice_str.setVisibility(View.GONE);
            }else{
                holder.ll_voice_str.setVisibility(View.VISIBLE);
            }
            if(vcount == 0){
                holder.ll_video_str.setVisibility(View.GONE);
            }else{
                holder.ll_video_str.setVisibility(View.VISIBLE);
            }
            holder.tvPicNum.setText(pcount + "");
            holder.tvVoiceNum.setText(avcount + "");
            holder.tvVideoNum.setText(vcount + "");
            String s = mContext.getResources().getString(typeId);
            String type = String.format("%s", s);

            holder.tvAlarmType.setText(type);
            holder.tvDescription.setText(TextUtils.isEmpty(des) ? "" : des);
            holder.tvAlarmtime.setText(alarmtime);
            // Without recognised attachments both the panel and the tip row are hidden; otherwise
            // the flag shows exactly one of them, the expanded panel when true and the tip row
            // when false.
            if (pcount == 0 && vcount == 0 && avcount == 0) {
                holder.llAttachment.setVisibility(View.GONE);
                holder.ll_attachment_tips.setVisibility(View.GONE);
            } else {
                holder.llAttachment.setVisibility(isOpenAttachment[position]
                        ? View.VISIBLE : View.GONE);
                holder.ll_attachment_tips.setVisibility(isOpenAttachment[position]
                        ? View.GONE : View.VISIBLE);
            }

            // Both views route to onClick; the icon's tag is the alarm index, while the item view
            // keeps the adapter position set at the top of this method.
            holder.tvLocationIcon.setOnClickListener(this);
            holder.itemView.setOnClickListener(this);
            holder.tvLocationIcon.setTag(position);
            // When nothing was recognised the group rows are left untouched; otherwise each group
            // shows, and gets a fresh nested list, only if its count is non-zero.
            if (pcount == 0 && vcount == 0 && avcount == 0) {
            } else {
                if(pcount != 0) {
                    holder.ll_pic_group.setVisibility(View.VISIBLE);
                    setAdapterForGV(pictures,holder.gvShowPic,position);
                }else{
                    holder.ll_pic_group.setVisibility(View.GONE);
                }
                if(avcount != 0){
                    holder.ll_voice_group.setVisibility(View.VISIBLE);
                    setAdapterForGV(audios,holder.gvShowVoice,position);
                }else{
                    holder.ll_voice_group.setVisibility(View.GONE);
                }
                if(vcount != 0){
                    holder.ll_video_group.setVisibility(View.VISIBLE);
                    setAdapterForGV(videos,holder.gvShowVideo,position);
                }else{
                    holder.ll_video_group.setVisibility(View.GONE);
                }
            }
        }


    }


    /**
     * Builds a new nested adapter and a single-column vertical staggered layout on each call, so
     * every bind replaces the previous nested list; auto-measure lets the inner list size itself
     * to its content, and a null list leaves the view as it was.
     */
    private void setAdapterForGV(final List<AlarmAttachment> attachments, RecyclerView gv,int parentPosition) {
        if (attachments != null) {
            final NestAlarmAdapter nestAlarmAdapter = new NestAlarmAdapter(mContext, attachments);
            StaggeredGridLayoutManager staggeredGridLayoutManager =
                    new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            staggeredGridLayoutManager.setAutoMeasureEnabled(true);
            gv.setLayoutManager(staggeredGridLayoutManager);

            gv.setAdapter(nestAlarmAdapter);
            nestAlarmAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The tapped view's tag is the lookup key into the nested adapter;
                    // attachmentItemClickListener is called without a null check, so it must be
                    // set before any attachment is tapped.
                    int idx = (int) view.getTag();
                    AlarmAttachment item = nestAlarmAdapter.getAttachementById(idx);
                    attachmentItemClickListener.onAttachmentItemClick(item);
                }
            });
        }
    }

    /**
     * Appends the strings parsed from a JSON array text to out, and a null idStr adds nothing.
     */
    private void extractIdsFromJsonString(List<String> out, String idStr) {
        if (idStr != null) {
            out.addAll(GsonUtil.GsonToList(idStr, String.class));
        }
    }


    @Override
    public int getItemCount() {
        // Three fixed notice rows precede the alarms, so an empty list still shows three rows.
        return alarmInfos.size()+3;
    }

    @Override
    public void onClick(View v) {
        // Any exception here, such as an unset location listener or a missing tag, is caught and
        // printed, so the click then does nothing.
        try {
            switch (v.getId()) {
                case R.id.tv_loaction_icon:
                    // The tag is the alarm index set during binding, so the listener gets the same
                    // alarm indexes that getAlarmInfoByPosition takes.
                    int position = (Integer) v.getTag();
                    locationListener.doOnLocationClick(v, position);
                    break;
                case R.id.ll_item_alarm:
                    // The tag holds the adapter position, so tapping adapter row 5 flips
                    // isOpenAttachment[2]; the full refresh then rebinds and swaps the tip row for
                    // the panel or back.
                    pressedPosition = ((Integer) v.getTag()) -3;
                    isOpenAttachment[pressedPosition] = !isOpenAttachment[pressedPosition];
                    notifyDataSetChanged();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up each child of item_bottom once per holder so binding does not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tv_tip,tvAlarmType, tvDescription, tvAlarmtime,tvPicNum,tvVoiceNum,tvVideoNum;
        ImageView tvLocationIcon;
        ImageView ivAttachmentIcon;
        LinearLayout llAttachment,llAtachmentInto;
        LinearLayout ll_attachment_tips;
        LinearLayout ll_item_alarm;
        LinearLayout ll_pic_group;
        LinearLayout ll_voice_group;
        LinearLayout ll_video_group;
        LinearLayout ll_alarm_top;
        LinearLayout ll_picture_str;
        LinearLayout ll_voice_str;
        LinearLayout ll_video_str;
        RecyclerView gvShowPic,gvShowVoice,gvShowVideo;
        FrameLayout fl_tip;


        ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name_alarm);
            tv_tip = (TextView) view.findViewById(R.id.tv_tip);
            tvAlarmType = (TextView) view.findViewById(R.id.tv_type_alarm);
            tvDescription = (TextView) view.findViewById((R.id.tv_description_alarm));
            tvPicNum = (TextView) view.findViewById((R.id.tv_pic_num));
            tvVoiceNum = (TextView) view.findViewById((R.id.tv_voice_num));
            tvVideoNum = (TextView) view.findViewById((R.id.tv_video_num));
            tvAlarmtime = (TextView) view.findViewById(R.id.tv_time_alarm);
            tvLocationIcon = (ImageView) view.findViewById(R.id.tv_loaction_icon);
            llAttachment = (LinearLayout) view.findViewById(R.id.layout_alarm_attachment);
            ll_attachment_tips = (LinearLayout) view.findViewById(R.id.ll_attachment_tips);
            ll_item_alarm = (LinearLayout) view.findViewById(R.id.ll_item_alarm);
            ll_pic_group = (LinearLayout) view.findViewById(R.id.ll_pic_group);
            ll_voice_group = (LinearLayout) view.findViewById(R.id.ll_voice_group);
            ll_video_group = (LinearLayout) view.findViewById(R.id.ll_video_group);
            ll_alarm_top = (LinearLayout) view.findViewById(R.id.ll_alarm_top);
            ll_picture_str = (LinearLayout) view.findViewById(R.id.ll_picture_str);
            ll_voice_str = (LinearLayout) view.findViewById(R.id.ll_voice_str);
            ll_video_str = (LinearLayout) view.findViewById(R.id.ll_video_str);
            gvShowPic = (RecyclerView) view.findViewById(R.id.gv_show_pic);
            gvShowVoice = (RecyclerView) view.findViewById(R.id.gv_show_voice);
            gvShowVideo = (RecyclerView) view.findViewById(R.id.gv_show_video);
        }
    }




    /**
     * Must be set before the location icon is tapped, or the click is swallowed by the catch in
     * onClick.
     */
    public void setOnLocationAlarmInfoClick(OnLocationIconClickListener listener) {
        this.locationListener = listener;
    }

        public void setOnAttachmentItemClick(OnAttachmentItemClickListener listener){
            this.attachmentItemClickListener = listener;
        }


        /**
         * position is the alarm index, that is, the adapter position minus three.
         */
        public interface OnLocationIconClickListener {
            void doOnLocationClick(View v, int position);
        }

        /**
         * Receives the attachment the nested adapter found for the tapped entry.
         */
        public interface OnAttachmentItemClickListener {
            void onAttachmentItemClick(AlarmAttachment attachmentclickedItem);
        }
    }
