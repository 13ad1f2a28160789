/*
 * Renders one list row per HotspotFeedBackInfo, showing the checker, time, description, formatted
 * coordinates and fire type, then sorting the entry's attachments by file extension into picture,
 * voice and video groups. Each non-empty group gets its own NoticeAttachmentAdapter inside a
 * nested RecyclerView through setAdapterForGV, and empty groups are hidden. A tap on a nested
 * attachment is resolved back to an AlarmAttachment and forwarded to the listener registered with
 * setOnAttachmentItemClick. The entry list is held by reference, replaced by setData and emptied
 * by clear.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.OnRecyclerViewItemClickListener;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.MathTools;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmAttachment;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.HotspotFeedBackInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 热点反馈适配器
 */

public class HotspotFeedBackAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied: clear() empties the caller's own list and setData swaps in
     * the caller's new one. getCount reports zero for a null list.
     */
    private List<HotspotFeedBackInfo> mEntities;
    /**
     * These three fields get a new adapter each time a row with that kind of attachment is bound,
     * so each only refers to the adapter of the most recently bound row.
     */
    private NoticeAttachmentAdapter picAttachmentAdapter;
    private NoticeAttachmentAdapter videoAttachmentAdapter;
    private NoticeAttachmentAdapter voiceAttachmentAdapter;

    public HotspotFeedBackAdapter(Context context, List<HotspotFeedBackInfo> list) {
        this.mContext = context;
        this.mEntities = list;
    }

    /**
     * Empties the list in place, so the list passed to the constructor or to setData is emptied
     * for its owner too.
     */
    public void clear() {
        mEntities.clear();
        notifyDataSetChanged();
    }

    public void setData(List<HotspotFeedBackInfo> data) {
        this.mEntities = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null and empty lists both yield zero rows.
        if (mEntities != null && mEntities.size() > 0) {
            return mEntities.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return mEntities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids change whenever setData or clear changes the
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;

        // Views are inflated and looked up only for a fresh row; a recycled row carries its
        // ViewHolder in the tag set below, so lookups run once per inflated view.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_attachment_hotspot_feedback, null);
            holder.reply_name = (TextView)convertView.findViewById(R.id.reply_name);
            holder.tv_reply_time = (TextView)convertView.findViewById(R.id.tv_reply_time);
            holder.tv_hotjob_answer = (TextView)convertView.findViewById(R.id.tv_hotjob_answer);
            holder.tv_longitude = (TextView)convertView.findViewById(R.id.tv_longitude);
            holder.tv_latitude = (TextView)convertView.findViewById(R.id.tv_latitude);
            holder.tv_type = (TextView)convertView.findViewById(R.id.tv_type);
            holder.tv_pic_num = (TextView)convertView.findViewById(R.id.tv_pic_num);
            holder.tv_voice_num = (TextView)convertView.findViewById(R.id.tv_voice_num);
            holder.tv_video_num = (TextView)convertView.findViewById(R.id.tv_video_num);

            holder.ll_picture_str = (LinearLayout)convertView.findViewById(R.id.ll_picture_str);
            holder.ll_voice_str = (LinearLayout)convertView.findViewById(R.id.ll_voice_str);
            holder.ll_video_str = (LinearLayout)convertView.findViewById(R.id.ll_video_str);

            holder.ll_pic_group = (LinearLayout)convertView.findViewById(R.id.ll_pic_group);
            holder.ll_video_group = (LinearLayout)convertView.findViewById(R.id.ll_video_group);
            holder.ll_voice_group = (LinearLayout)convertView.findViewById(R.id.ll_voice_group);
            holder.ll_attachment_tips = (LinearLayout)convertView.findViewById(R.id.ll_attachment_tips);

            holder.gv_show_pic = (RecyclerView)convertView.findViewById(R.id.gv_show_pic);
            holder.gv_show_video = (RecyclerView)convertView.findViewById(R.id.gv_show_video);
            holder.gv_show_voice = (RecyclerView)convertView.findViewById(R.id.gv_show_voice);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HotspotFeedBackInfo feedBackInfo= mEntities.get(position);
        // Each label is a fixed caption plus the entity value; string concatenation turns a null
        // value into the text null.
        holder.reply_name.setText("核查人："+feedBackInfo.getRangerName());
        holder.tv_reply_time.setText("核查时间："+feedBackInfo.getFeedbackTime());
        holder.tv_hotjob_answer.setText("核查内容："+feedBackInfo.getDescription());
        holder.tv_longitude.setText("经度："+MathTools.convertToSexagesimal(feedBackInfo.getLongitude()));
        holder.tv_latitude.setText("纬度："+MathTools.convertToSexagesimal(feedBackInfo.getLatitude()));
        holder.tv_type.setText("火灾类型："+feedBackInfo.getFireType());

        // New lists per bind, so attachment lists never carry over from a previously bound row;
        // each count below ends equal to the size of its matching list.
        List<AlarmAttachment> picList = new ArrayList<>();
        List<AlarmAttachment> voiceList = new ArrayList<>();
        List<AlarmAttachment> videoList = new ArrayList<>();

        int picCount = 0, voiceCount = 0, videoCount = 0;
        List<AlarmAttachment> attlist = feedBackInfo.getAttachmentFileIdList();
        if (attlist != null && attlist.size()>0) {
            holder.ll_attachment_tips.setVisibility(View.VISIBLE);
            for (int k = 0; k < attlist.size(); k++) {
                AlarmAttachment attachment = attlist.get(k);
                // Matching is exact and case-sensitive: .jpg, .jpeg and .png count as pictures,
                // .aac as voice, .3gp and .mp4 as video, and any other extension is skipped. For
                // extensions .jpg, .mp4 and .pdf the counts end as 1 picture, 0 voice and 1 video,
                // so the voice group is hidden below.
                switch (attachment.getFileExtent()) {
                    case ".jpg":
                        picCount++;
                        picList.add(attachment);
                        break;
                    case ".jpeg":
                        picCount++;
                        picList.add(attachment);
                        break;
                    case ".png":
                        picCount++;
                        picList.add(attachment);
                        break;
                    case ".aac":
                        voiceCount++;
                        voiceList.add(attachment);
                        break;
                    case ".3gp":
                        videoCount++;
                        videoList.add(attachment);
                        break;
                    case ".mp4":
                        videoCount++;
                        videoList.add(attachment);
                        break;
                }
            }

            // A zero count hides both the group container and its caption; otherwise a new adapter
            // for this row's pictures is attached to the nested list and the container is shown.
            // Voice and video follow the same rule.
            if (picCount == 0) {
                holder.ll_pic_group.setVisibility(View.GONE);
                holder.ll_picture_str.setVisibility(View.GONE);
            } else {
                // 显示行容器
                picAttachmentAdapter = new NoticeAttachmentAdapter(mContext, picList);
                setAdapterForGV(picList, holder.gv_show_pic, picAttachmentAdapter);
                holder.ll_pic_group.setVisibility(View.VISIBLE);
                holder.ll_picture_str.setVisibility(View.VISIBLE);
            }
            if (voiceCount == 0) {
                holder.ll_voice_group.setVisibility(View.GONE);
                holder.ll_voice_str.setVisibility(View.GONE);
            } else {
                holder.ll_voice_group.setVisibility(View.VISIBLE);
                holder.ll_voice_str.setVisibility(View.VISIBLE);
                voiceAttachmentAdapter = new NoticeAttachmentAdapter(mContext, voiceList);
                setAdapterForGV(voiceList, holder.gv_show_voice, voiceAttachmentAdapter);
            }
            if (videoCount == 0) {
                holder.ll_video_group.setVisibility(View.GONE);
                holder.ll_video_str.setVisibility(View.GONE);
            } else {
                holder.ll_video_group.setVisibility(View.VISIBLE);
                holder.ll_video_str.setVisibility(View.VISIBLE);
                videoAttachmentAdapter = new NoticeAttachmentAdapter(mContext, videoList);
                setAdapterForGV(videoList, holder.gv_show_video, videoAttachmentAdapter);
            }
            // Counts are turned into text by concatenating an empty string, because setText with a
            // bare int would treat it as a string resource id.
            holder.tv_pic_num.setText(picCount + "");// 照片数量显示
            holder.tv_voice_num.setText(voiceCount + "");// 录音数量显示
            holder.tv_video_num.setText(videoCount + "");// 录像数量显示

        } else {
            // With no attachments the tips bar and all three group containers are hidden, so a
            // recycled view that showed attachments before does not keep them visible.
            holder.ll_attachment_tips.setVisibility(View.GONE);
            holder.ll_pic_group.setVisibility(View.GONE);
            holder.ll_video_group.setVisibility(View.GONE);
            holder.ll_voice_group.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void setAdapterForGV(List<AlarmAttachment> dataList, RecyclerView gridView, NoticeAttachmentAdapter
            noticeAttachmentAdapter) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        // Final local copy that the anonymous listener below captures, so a tap uses the adapter
        // of this call and not whatever the reassigned adapter fields hold later.
        final NoticeAttachmentAdapter noticeAttachmentAdapter1 = noticeAttachmentAdapter;
        // A one-column vertical staggered grid stacks the attachments as a single list;
        // auto-measure makes the nested list take the height of its content inside the outer row.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        staggeredGridLayoutManager.setAutoMeasureEnabled(true);
        gridView.setLayoutManager(staggeredGridLayoutManager);
        gridView.setAdapter(noticeAttachmentAdapter);
        noticeAttachmentAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // The tapped view's tag is read as an int and used as the lookup key; a
                    // missing or non-integer tag, or no registered listener, raises an exception
                    // that is caught and printed, and the tap is dropped.
                    int index = (int) view.getTag();
                    AlarmAttachment alarmAttachment = noticeAttachmentAdapter1.getAttachementById(index);
                    attachmentItemClickListener.onAttachmentItemClick(alarmAttachment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Null until setOnAttachmentItemClick is called; taps made before that end in the catch block
     * above.
     */
    private OnAttachmentItemClickListener attachmentItemClickListener;

    public void setOnAttachmentItemClick(OnAttachmentItemClickListener attachmentItemClickListener) {
        this.attachmentItemClickListener = attachmentItemClickListener;

    }

    public interface OnAttachmentItemClickListener {
        void onAttachmentItemClick(AlarmAttachment alarmAttachment);
    }

    /**
     * Holds the looked-up views of one inflated row; it is stored in that row's tag.
     */
    public class ViewHolder {
        public TextView reply_name, tv_reply_time, tv_hotjob_answer, tv_longitude, tv_latitude, tv_type;
        public TextView tv_pic_num, tv_voice_num, tv_video_num;
        public LinearLayout ll_picture_str, ll_voice_str, ll_video_str;
        public LinearLayout ll_pic_group, ll_video_group, ll_voice_group, ll_attachment_tips;
        public RecyclerView gv_show_pic, gv_show_video, gv_show_voice;
    }
}
