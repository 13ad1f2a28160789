/*
 * Binds alarm records into rows that show the ranger's name, an alarm type label, a description,
 * the alarm time and counts of photo, audio and video attachments. The ranger's name comes from
 * the local store when present. Otherwise it is fetched in the background and cached, and the name
 * view's tag is used to drop results meant for a row that has since been recycled. Tapping a row
 * flips its entry in a per-position expanded-state array and rebinds every row. Expanded rows show
 * each non-empty attachment category in a nested list. Location-icon and attachment clicks are
 * passed to listeners that the caller sets.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.content.Context;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AlarmInfosAdapter extends RecyclerView.Adapter<AlarmInfosAdapter.ViewHolder> implements View.OnClickListener {

    /**
     * One expanded flag per list position, all false at first. It is rebuilt whenever the data is
     * replaced, so every row starts collapsed again.
     */
    private boolean[] isOpenAttachment;
    private Context mContext;
    private List<AlarmInfo> alarmInfos;
    private OnLocationIconClickListener locationListener;
    private OnAttachmentItemClickListener attachmentItemClickListener;
    private int pressedPosition = -1;

    /**
     * infos must be non-null, because its size is read at once to size the expanded-state array.
     */
    public AlarmInfosAdapter(Context context, List<AlarmInfo> infos) {
        this.mContext = context;
        this.alarmInfos = infos;
        isOpenAttachment = new boolean[alarmInfos.size()];
    }

    /**
     * Replaces the data and collapses all rows before redrawing.
     */
    public void resetData(List<AlarmInfo> infos) {
        this.alarmInfos = infos;
        isOpenAttachment = new boolean[alarmInfos.size()];
        notifyDataSetChanged();

    }

    /**
     * Returns null both when no list is set and when the position is out of range, because the
     * index exception is caught and printed.
     */
    public AlarmInfo getAlarmInfoByPosition(int position) {
        try {
            if (alarmInfos != null) {
                return alarmInfos.get(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_alarm_one_day, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final AlarmInfo alarmInfo = alarmInfos.get(position);
        String rangerID = alarmInfo.getRangerId();

        // The local store is checked first; a network lookup happens only on a miss.
        HLYUser hlyUser = HLYUserSqlManager.getForestRangerById(rangerID);

        // The tag records which ranger this holder currently shows, so the asynchronous callbacks
        // below can tell whether the holder has been rebound meanwhile.
        holder.tvName.setTag(rangerID);

        if (hlyUser == null) {
            // The name is cleared so a recycled holder does not show the previous row's ranger
            // while the lookup runs.
            holder.tvName.setText("");

            // The lookup runs on the io scheduler, and its result is delivered on the main thread
            // so views can be touched safely.
            GetHLYUsersService.getInstance().getOneHLYuserByUserId(rangerID).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<HLYUser>() {
                        @Override
                        public void accept(@NonNull HLYUser hlyUser) throws Exception {
                            if (hlyUser != null) {
                                // A fetched user is cached so later binds of the same ranger skip
                                // the network.
                                HLYUserSqlManager.insertHLYUser(hlyUser);
                                String oldRangerID = (String) holder.tvName.getTag();
                                String newRangerId = hlyUser.getRangerId();
                                // Sets the name only if the holder still shows the ranger that was
                                // fetched. A holder rebound to another alarm in the meantime keeps
                                // its new name.
                                if (holder.tvName.getTag() != null && oldRangerID.equals(newRangerId)) {
                                    holder.tvName.setText(String.format("%s", hlyUser.getUserName()));
                                }
                            } else {
                                holder.tvName.setText("未知");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            // On failure, the fixed "未知" text is shown only when the holder is
                            // still bound to this rangerID.
                            if (TextUtils.equals(rangerID, (String) holder.tvName.getTag())) {
                                holder.tvName.setText("未知");
                            }
                        }
                    }, new Action() {
                        @Override
                        public void run() throws Exception {

                        }
                    });

        } else {
            holder.tvName.setText(String.format("%s", hlyUser.getUserName()));
        }
        String description = alarmInfo.getDescription();
        String alarmType = alarmInfo.getAlarmType();
        String alarmTime = alarmInfo.getAlarmTime();

        // Starts with the "other" label, so type "6" and any unlisted code keep it after the
        // switch.
        int alarmTypeId = R.string.other;
        holder.fl_tip.setBackgroundResource(R.drawable.bg_home_tip_1);
        // Codes "0" to "5" each pick their own label. For example, "2" selects fire_statue and "9"
        // falls through to other.
        switch (alarmType) {


            case "0":
                // 一键报警
                alarmTypeId = R.string.a_key_alarm;
                break;
            case "1":
                // 乱砍滥伐
                alarmTypeId = R.string.deforestation;
                break;
            case "2":
                // 火灾情况
                alarmTypeId = R.string.fire_statue;
                break;

            case "3":
                // 偷伐盗猎
                alarmTypeId = R.string.destroy_forestry;
                break;
            case "4":
                // 动植物变化
                alarmTypeId = R.string.animal_and_plant;
                break;

            case "5":
                // 病虫危害
                alarmTypeId = R.string.worm_harmful;
                break;

            case "6":
                // 其他情况
            default:
                break;
        }


        // Attachments are counted and split by category in a single pass. The counts drive the
        // visibility below, and the split lists feed the nested adapters.
        int picNum = 0, voiceNum = 0, videoNum = 0;
        List<AlarmAttachment> photoList = new ArrayList<>();
        List<AlarmAttachment> voiceList = new ArrayList<>();
        List<AlarmAttachment> videoList = new ArrayList<>();

        List<AlarmAttachment> alarmAttachment = alarmInfo.getAlarmAttachment();
        if (alarmAttachment != null && alarmAttachment.size() > 0) {
            for (int i = 0; i < alarmAttachment.size(); i++) {

                AlarmAttachment attachment = alarmAttachment.get(i);
                // Matching is on the exact extension string. A list of ".jpg", ".mp4" and ".png"
                // gives one picture, one video, and skips the ".png".
                switch (attachment.getFileExtent()) {
                    // 图片
                    case ".jpg":
                        picNum++;
                        photoList.add(attachment);
                        break;
                    case ".jpeg":
                        picNum++;
                        photoList.add(attachment);
                        break;
                    // 音频
                    case ".aac":
                        voiceNum++;
                        voiceList.add(attachment);
                        break;
                    // 视频
                    case ".3gp":
                        videoNum++;
                        videoList.add(attachment);
                        break;
                    case ".mp4":
                        videoNum++;
                        videoList.add(attachment);
                        break;
                    default:
                        break;
                }
            }
        }

        // Each category label is hidden when its count is zero, so only categories that have files
        // appear in the summary.
        if (picNum == 0) {
            holder.ll_picture_str.setVisibility(View.GONE);
        } else {
            holder.ll_picture_str.setVisibility(View.VISIBLE);
        }

        if (voiceNum == 0) {
            holder.ll_voice_str.setVisibility(View.GONE);
        } else {
            holder.ll_voice_str.setVisibility(View.VISIBLE);
        }

        if (videoNum == 0) {
            holder.ll_video_str.setVisibility(View.GONE);
        } else {
            holder.ll_video_str.setVisibility(View.VISIBLE);
        }


        // Appending "" turns each count into text. Passing an int straight to setText would be
        // taken as a string resource ID.
        holder.tvPicNum.setText(picNum + "");
        holder.tvVoiceNum.setText(voiceNum + "");
        holder.tvVideoNum.setText(videoNum + "");
        // 类型
        String alType = mContext.getResources().getString(alarmTypeId);
        holder.tvAlarmType.setText(String.format("%s", alType));
        //描述性文字
        if (TextUtils.isEmpty(description)) {
            holder.tvDescription.setText("");
        } else {
            holder.tvDescription.setText(description);
        }
        // 报警时间
        holder.tvAlarmtime.setText(alarmTime);

        // 附件是否展开
        if (picNum == 0 && voiceNum == 0 && videoNum == 0) {
            holder.llAttachment.setVisibility(View.GONE);
            holder.ll_attachment_tips.setVisibility(View.GONE);
        } else {
            holder.llAttachment.setVisibility(isOpenAttachment[position] ? View.VISIBLE : View.GONE);
            holder.ll_attachment_tips.setVisibility(isOpenAttachment[position] ? View.GONE : View.VISIBLE);
        }

        // 设置点击监听
        holder.tvLocationIcon.setOnClickListener(this);
        holder.itemView.setOnClickListener(this);
        holder.tvLocationIcon.setTag(position);

        holder.itemView.setTag(position);
        // Rows without attachments stop here, before the nested lists are set.
        if (picNum == 0 && voiceNum == 0 && videoNum == 0) {
            return;
        }

        // A category with files gets a fresh nested adapter on every bind. Empty categories are
        // hidden so no stale content from a recycled holder shows.
        if (picNum != 0) {
            holder.ll_pic_group.setVisibility(View.VISIBLE);
            setAdapterForGV(photoList, holder.gvShowPic, position);

        } else {
            holder.ll_pic_group.setVisibility(View.GONE);
        }
        if (voiceNum != 0) {
            holder.ll_voice_group.setVisibility(View.VISIBLE);
            setAdapterForGV(voiceList, holder.gvShowVoice, position);
        } else {
            holder.ll_voice_group.setVisibility(View.GONE);
        }
        if (videoNum != 0) {
            holder.ll_video_group.setVisibility(View.VISIBLE);
            setAdapterForGV(videoList, holder.gvShowVideo, position);
        } else {
            holder.ll_video_group.setVisibility(View.GONE);
        }

    }


    /**
     * Shows one category's attachments in a single-column vertical staggered grid. Auto-measure
     * lets the nested list size itself to its content inside the row. A click reads the tapped
     * child's tag as the attachment key, looks it up in the nested adapter and passes it to
     * attachmentItemClickListener, which must be set before then.
     */
    private void setAdapterForGV(List<AlarmAttachment> attachments, RecyclerView recyclerView, int position) {
        if (attachments != null) {
            final NestAlarmAdapter nestAlarmAdapter = new NestAlarmAdapter(mContext, attachments);
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            staggeredGridLayoutManager.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(staggeredGridLayoutManager);
            recyclerView.setAdapter(nestAlarmAdapter);
            nestAlarmAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {

                @Override
                public void onItemClick(View view, int position) {
                    int tag = (int) view.getTag();
                    AlarmAttachment attachementById = nestAlarmAdapter.getAttachementById(tag);
                    attachmentItemClickListener.onAttachmentItemClick(attachementById);

                }
            });

        }
    }

    // 从Json字符串中获取id集合
    private void extractIdsFromJsonString(List<String> idslist, String jsonStr) {
        if (jsonStr != null) {
            List<String> strings = GsonUtil.GsonToList(jsonStr, String.class);

            idslist.addAll(strings);

        }
    }


    /**
     * Reads the list directly, so the list given to the constructor or to resetData must be
     * non-null.
     */
    @Override
    public int getItemCount() {
        return alarmInfos.size();
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                // The row toggle matches when the tapped item view carries the ll_item_alarm ID.
                // Its tag holds the adapter position set during binding.
                case R.id.ll_item_alarm:
                    int position = (int) view.getTag();
                    pressedPosition = position;
                    // The flag is flipped and every row is rebound. For example, one tap on row 2
                    // expands it and a second tap collapses it again.
                    isOpenAttachment[position] = !isOpenAttachment[position];
                    notifyDataSetChanged();

                    break;
                case R.id.tv_loaction_icon:
                    int position1 = (int) view.getTag();
                    // Passes the tapped icon and its row position to the location listener set
                    // through setOnLocationAlarmInfoClick.
                    locationListener.doOnLocationClick(view, position1);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnLocationAlarmInfoClick(OnLocationIconClickListener listener) {
        this.locationListener = listener;
    }

    public void setOnAttachmentItemClick(OnAttachmentItemClickListener listener) {
        this.attachmentItemClickListener = listener;
    }

    /**
     * Receives the tapped icon and the adapter position of its row, which getAlarmInfoByPosition
     * can turn back into the alarm.
     */
    public interface OnLocationIconClickListener {
        void doOnLocationClick(View v, int posi);
    }

    /**
     * Receives the attachment whose nested list item was tapped.
     */
    public interface OnAttachmentItemClickListener {
        void onAttachmentItemClick(AlarmAttachment alarmAttachment);
    }

    /**
     * Looks up each row's views once at creation so binding can reuse them while the holder is
     * recycled.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvAlarmType, tvPicNum, tvVoiceNum, tvVideoNum, tvAlarmtime, tvDescription;
        LinearLayout llAttachment, ll_pic_group, ll_voice_group, ll_video_group, ll_picture_str,
                ll_voice_str, ll_video_str, ll_item_alarm, ll_attachment_tips, ll_alarm_top;
        FrameLayout fl_tip;
        ImageView tvLocationIcon, ivAttachmentIcon;
        RecyclerView gvShowPic, gvShowVoice, gvShowVideo;
        LinearLayout llAtachmentInto;


        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name_alarm);
            fl_tip = (FrameLayout) itemView.findViewById(R.id.fl_tip);
            tvAlarmType = (TextView) itemView.findViewById(R.id.tv_type_alarm);
            tvDescription = (TextView) itemView.findViewById(R.id.tv_description_alarm);
            tvPicNum = (TextView) itemView.findViewById(R.id.tv_pic_num);
            tvVoiceNum = (TextView) itemView.findViewById(R.id.tv_voice_num);
            tvVideoNum = (TextView) itemView.findViewById(R.id.tv_video_num);
            tvAlarmtime = (TextView) itemView.findViewById(R.id.tv_time_alarm);
            tvLocationIcon = (ImageView) itemView.findViewById(R.id.tv_loaction_icon);
            llAttachment = (LinearLayout) itemView.findViewById(R.id.layout_alarm_attachment);
            ll_attachment_tips = (LinearLayout) itemView.findViewById(R.id.ll_attachment_tips);

            ll_item_alarm = (LinearLayout) itemView.findViewById(R.id.ll_item_alarm);
            ll_pic_group = (LinearLayout) itemView.findViewById(R.id.ll_pic_group);
            ll_voice_group = (LinearLayout) itemView.findViewById(R.id.ll_voice_group);
            ll_video_group = (LinearLayout) itemView.findViewById(R.id.ll_video_group);
            ll_alarm_top = (LinearLayout) itemView.findViewById(R.id.ll_alarm_top);
            ll_picture_str = (LinearLayout) itemView.findViewById(R.id.ll_picture_str);
            ll_voice_str = (LinearLayout) itemView.findViewById(R.id.ll_voice_str);
            ll_video_str = (LinearLayout) itemView.findViewById(R.id.ll_video_str);

            gvShowPic = (RecyclerView) itemView.findViewById(R.id.gv_show_pic);
            gvShowVoice = (RecyclerView) itemView.findViewById(R.id.gv_show_voice);
            gvShowVideo = (RecyclerView) itemView.findViewById(R.id.gv_show_video);

        }
    }


}
