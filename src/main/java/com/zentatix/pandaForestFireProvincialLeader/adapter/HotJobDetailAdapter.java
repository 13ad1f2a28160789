/*
 * Fills a ListView-style list with the replies to a hot job, showing the reply text, time and
 * ranger name, the attachment counts and a location button. Each reply's attachments are sorted
 * into picture, voice and video lists by file extension, and each non-empty list is shown in its
 * own nested RecyclerView through a new NoticeAttachmentAdapter. Clicks on nested attachment items
 * are turned into AlarmAttachment objects and passed to the one OnAttachmentItemClickListener set
 * by setOnAttachmentItemClick. The location icon opens ShowHotJobMapActivity with the reply's
 * geometry string as an extra. Row views are reused, and the ViewHolder kept in each view's tag
 * means the view lookups are done only once per inflated row.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.OnRecyclerViewItemClickListener;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmAttachment;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.TaskRepliesEntity;
import com.zentatix.pandaForestFireProvincialLeader.view.activity.ShowHotJobMapActivity;

import java.util.ArrayList;
import java.util.List;

public class HotJobDetailAdapter extends BaseAdapter {

    /**
     * May be null, which getCount reports as zero rows.
     */
    private List<TaskRepliesEntity> mList;
    /**
     * This and the other two attachment adapter fields are replaced on every bind that has such
     * attachments, so they refer to the adapters of the most recently bound row.
     */
    private NoticeAttachmentAdapter picAttachmentAdapter;
    private Context mContext;
    private NoticeAttachmentAdapter voiceAttachmentAdapter;
    private NoticeAttachmentAdapter videoAttachmentAdapter;
    /**
     * Must be set before attachment items are clicked. A click made before that ends in the catch
     * block of the nested item listener.
     */
    private OnAttachmentItemClickListener attachmentItemClickListener;

    public HotJobDetailAdapter(Context context, List<TaskRepliesEntity> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    /**
     * Empties the list object the adapter holds, so a caller that shares that list sees it emptied
     * too.
     */
    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void setData(List<TaskRepliesEntity> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Both a null list and an empty list give a count of 0.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are simply positions, so they are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A new row is inflated only when no recycled view is offered, and its child views are
        // cached in the holder stored as the tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_attachment_hotjobfo, null);
            mHolder.tv_hotjob_answer = (TextView) convertView.findViewById(R.id.tv_hotjob_answer);
            mHolder.tv_reply_time = (TextView) convertView.findViewById(R.id.tv_reply_time);
            mHolder.reply_name = (TextView) convertView.findViewById(R.id.reply_name);
            mHolder.tv_pic_num = (TextView) convertView.findViewById(R.id.tv_pic_num);
            mHolder.tv_voice_num = (TextView) convertView.findViewById(R.id.tv_voice_num);
            mHolder.tv_video_num = (TextView) convertView.findViewById(R.id.tv_video_num);
            mHolder.ll_picture_str = (LinearLayout) convertView.findViewById(R.id.ll_picture_str);
            mHolder.ll_voice_str = (LinearLayout) convertView.findViewById(R.id.ll_voice_str);
            mHolder.ll_video_str = (LinearLayout) convertView.findViewById(R.id.ll_video_str);
            mHolder.ll_pic_group = (LinearLayout) convertView.findViewById(R.id.ll_pic_group);
            mHolder.ll_video_group = (LinearLayout) convertView.findViewById(R.id.ll_video_group);
            mHolder.ll_voice_group = (LinearLayout) convertView.findViewById(R.id.ll_voice_group);
            mHolder.ll_attachment_tips = (LinearLayout) convertView.findViewById(R.id.ll_attachment_tips);
            mHolder.ll_geometry = (LinearLayout) convertView.findViewById(R.id.ll_geometry);
            mHolder.gv_show_pic = (RecyclerView) convertView.findViewById(R.id.gv_show_pic);
            mHolder.gv_show_video = (RecyclerView) convertView.findViewById(R.id.gv_show_video);
            mHolder.gv_show_voice = (RecyclerView) convertView.findViewById(R.id.gv_show_voice);
            mHolder.tv_loaction_icon = (ImageView) convertView.findViewById(R.id.tv_loaction_icon);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        /**
         * 直接赋值
         */

        TaskRepliesEntity entity = mList.get(position);

        String replyContent = entity.getReplyContent();
        // A null reply text shows "无反馈内容" in place of the prefixed content.
        if (replyContent != null) {
            mHolder.tv_hotjob_answer.setText("反馈内容：" + replyContent);
        } else {
            mHolder.tv_hotjob_answer.setText("无反馈内容");
        }
        String replyTime = entity.getReplyTime();
        // String concatenation turns a null reply time or ranger name into the text "null" after
        // the prefix.
        mHolder.tv_reply_time.setText("反馈时间：" + replyTime);


        String rangerName = entity.getRangerName();
        mHolder.reply_name.setText("反馈人：" + rangerName);


        // These counters always equal the sizes of the three lists they sit beside, and they are
        // what the count labels and the visibility checks read.
        int pic = 0;
        int videoNum = 0;
        int voice = 0;
        final List<AlarmAttachment> picList = new ArrayList<>();
        List<AlarmAttachment> voiceList = new ArrayList<>();
        List<AlarmAttachment> videoList = new ArrayList<>();
        List<AlarmAttachment> replyAttachemntList = entity.getReplyAttachemntList();

        if(replyAttachemntList!=null && replyAttachemntList.size()>0){
            for(int i=0;i<replyAttachemntList.size();i++){
                AlarmAttachment attachment = replyAttachemntList.get(i);
                // Matching is exact and case-sensitive, and an extension with no case is skipped.
                // For example, .jpg, .aac, .mp4 and .png give one picture, one voice and one
                // video, and the .png is not counted.
                switch (attachment.getFileExtent()){
                    case ".jpg":
                        // 这里进入图片列表
                        pic++;
                        picList.add(attachment);
                        break;
                    case ".jpeg":
                        // 这里进入图片列表
                        pic++;
                        picList.add(attachment);
                        break;
                    case ".aac":
                        // 这里进入语音列表
                        voice++;
                        voiceList.add(attachment);
                        break;
                    case ".3gp":
                        // 这里进入视频列表
                        videoNum++;
                        videoList.add(attachment);
                        break;
                    case ".mp4":
                        // 这里进入视频列表
                        videoNum++;
                        videoList.add(attachment);
                        break;
                }
            }

            // With no pictures, both the picture group and its header row are hidden.
            if (pic == 0) {
                mHolder.ll_pic_group.setVisibility(View.GONE);
                mHolder.ll_picture_str.setVisibility(View.GONE);
            } else {
                RecyclerView recyclerView=mHolder.gv_show_pic;
                // A fresh adapter is built for each bind with a picture, so a recycled row never
                // shows the previous reply's pictures.
                picAttachmentAdapter = new NoticeAttachmentAdapter(mContext, picList);
                setAdapterForGV(picList, recyclerView, picAttachmentAdapter);
                mHolder.ll_pic_group.setVisibility(View.VISIBLE);
                mHolder.ll_picture_str.setVisibility(View.VISIBLE);
            }
            if (voice == 0) {
                mHolder.ll_voice_group.setVisibility(View.GONE);
                mHolder.ll_voice_str.setVisibility(View.GONE);
            } else {
                mHolder.ll_voice_group.setVisibility(View.VISIBLE);
                mHolder.ll_voice_str.setVisibility(View.VISIBLE);
                RecyclerView recyclerView=mHolder.gv_show_voice;
                voiceAttachmentAdapter = new NoticeAttachmentAdapter(mContext, voiceList);
                setAdapterForGV(voiceList, recyclerView, voiceAttachmentAdapter);
            }
            if (videoNum == 0) {
                mHolder.ll_video_group.setVisibility(View.GONE);
                mHolder.ll_video_str.setVisibility(View.GONE);
            } else {
                mHolder.ll_video_group.setVisibility(View.VISIBLE);
                mHolder.ll_video_str.setVisibility(View.VISIBLE);
                RecyclerView recyclerView=mHolder.gv_show_video;
                videoAttachmentAdapter = new NoticeAttachmentAdapter(mContext, videoList);
                setAdapterForGV(videoList, recyclerView, videoAttachmentAdapter);
            }
            mHolder.tv_pic_num.setText("" + pic);
            mHolder.tv_voice_num.setText("" + voice);
            mHolder.tv_video_num.setText("" + videoNum);
            // The count bar is shown whenever the reply has any attachment, even if no extension
            // matched and all three counts are 0.
            mHolder.ll_attachment_tips.setVisibility(View.VISIBLE);
        }else{
            // A reply with no attachments hides the count bar and all three groups.
            mHolder.ll_attachment_tips.setVisibility(View.GONE);
            mHolder.ll_pic_group.setVisibility(View.GONE);
            mHolder.ll_video_group.setVisibility(View.GONE);
            mHolder.ll_voice_group.setVisibility(View.GONE);
        }

        /**
         * 获取空间数据并添加监听事件
         */
        String geometryList= entity.getGeometryList();
        // The location row is shown only when the reply has a geometry string.
        if(geometryList!=null){
            mHolder.ll_geometry.setVisibility(View.VISIBLE);
        }else {
            mHolder.ll_geometry.setVisibility(View.GONE);
        }

        // The listener is set again on each bind so that the click captures this row's geometry
        // and not the geometry of a row the view showed before.
        mHolder.tv_loaction_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShowHotJobMapActivity.class);
                intent.putExtra("geometryList",geometryList);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }


    /**
     * Lays out the nested list as a single vertical column. Auto-measure lets the RecyclerView
     * size itself to its content inside a list row.
     */
    private void setAdapterForGV(List<AlarmAttachment> pictureList, RecyclerView gv_show_pic, final NoticeAttachmentAdapter picAttachmentAdapter) {
        if (pictureList == null) {
            pictureList = new ArrayList<>();
        }
        StaggeredGridLayoutManager linearLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        linearLayoutManager.setAutoMeasureEnabled(true);
        gv_show_pic.setLayoutManager(linearLayoutManager);
        gv_show_pic.setAdapter(picAttachmentAdapter);

        // The listener keeps a reference to the adapter passed in here, not to the field of the
        // same name, so later binds do not change which adapter this row's clicks read from.
        picAttachmentAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try{
                    // The clicked view's tag is used as the lookup key. A failed cast, a failed
                    // lookup or an unset listener is caught and printed, and the click then does
                    // nothing.
                    int tag=(int)view.getTag();
                    AlarmAttachment attachementById = picAttachmentAdapter.getAttachementById(tag);
                    attachmentItemClickListener.onAttachmentItemClick(attachementById);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Registers the single callback that receives attachment clicks from every nested list.
     */
    public void setOnAttachmentItemClick(OnAttachmentItemClickListener adapterItemClickListener) {
        this.attachmentItemClickListener = adapterItemClickListener;
    }

    /**
     * Receives the attachment resolved from a click in any of the picture, voice or video lists.
     */
    public interface OnAttachmentItemClickListener{
        void onAttachmentItemClick(AlarmAttachment attachment);
    }

    public class ViewHolder {

        public TextView tv_hotjob_answer;
        public TextView tv_reply_time;
        public TextView reply_name;
        public TextView tv_voice_num;
        public TextView tv_video_num;
        public LinearLayout ll_picture_str;
        public LinearLayout ll_voice_str;
        public LinearLayout ll_video_str;
        public LinearLayout ll_pic_group;
        public LinearLayout ll_video_group;
        public LinearLayout ll_voice_group;
        public LinearLayout ll_attachment_tips;
        public LinearLayout ll_geometry;
        public RecyclerView gv_show_pic;
        public RecyclerView gv_show_video;
        public RecyclerView gv_show_voice;
        public ImageView tv_loaction_icon;
        public TextView tv_pic_num;
    }
}
