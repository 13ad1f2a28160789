/*
 * Binds a list of alarm attachments into grid cells and picks the cell type from the file
 * extension: a picture with its size, a video thumbnail with its duration, or a voice icon with
 * its duration. Local copies are found under Const.ATTACHMENTPATH by a name built from the
 * download URL plus the attachment id. The same name is rebuilt at bind time and in the voice tap
 * handler, so they agree. Voice files are downloaded on tap if needed and passed through
 * OpenAttach to PlayRecorder, which launches an external player. Taps on other cells go to the
 * listener from setOnItemClickListener, with the position stored as the row tag.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter.nestAdapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.common.Config.ConfigSettings;
import com.zentatix.pandaForestFireProvincialLeader.common.Const;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.OnRecyclerViewItemClickListener;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.FileUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.FormatUtils;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GlideLoaderUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.WifiUtil;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmAttachment;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.Impl.OkhttpServiceImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The adapter is its own View.OnClickListener, so one instance serves every non-voice row; onClick
 * depends on the Integer position tag written in onBindViewHolder.
 */
public class NestAlarmAdapter extends RecyclerView.Adapter<NestAlarmAdapter.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * The caller's list is held by reference and read on every bind and count, so it must not be
     * null once the RecyclerView queries the adapter.
     */
    private List<AlarmAttachment> alarmAttachments;
    /**
     * Must be set through setOnItemClickListener before a non-voice row can be tapped, because
     * onClick calls it directly.
     */
    private OnRecyclerViewItemClickListener itemDataClickListener;

    public NestAlarmAdapter(Context context, List<AlarmAttachment> alarmAttachments) {
        this.context = context;
        this.alarmAttachments = alarmAttachments;
    }

    @Override
    public NestAlarmAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_attachment_gridview, null);
        return new NestAlarmAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NestAlarmAdapter.ViewHolder holder, int position) {
        AlarmAttachment alarmAttachment = alarmAttachments.get(position);
        final String id = alarmAttachment.getId();
        final String fileExtent = alarmAttachment.getFileExtent();
        // Base download address shared by every branch. Appended with the id, it is the key
        // FileUtil turns into the cached file name. With "?id=" it is the remote image address, so
        // for id "42" the key is base + "/File/DownloadFile42".
        final String attachementUrl = ConfigSettings.getUrl() + "/File/DownloadFile";
        // Request parameters for the voice download started in the click handler; captured because
        // the anonymous listener needs them after this method returns.
        final Map<String, String> params = new HashMap<>();
        params.put("id", id);

        // Switching on a String throws NullPointerException if fileExtent is null. Matching is
        // case-sensitive, so ".JPG" reaches default and all media views are hidden for that
        // row.
        switch (fileExtent) {
            case ".jpg":
                holder.ivPic.setVisibility(View.VISIBLE);
                holder.rl_group_video.setVisibility(View.GONE);
                holder.rl_group_voice.setVisibility(View.GONE);
                // Every branch derives the cached name the same way (encoded key plus extension),
                // so a file stored under this name is found again on every later bind.
                File fileOut = new File(Const.ATTACHMENTPATH, FileUtil.getFileNameByUrlWithEncode(attachementUrl + id) + ".jpg");
                if (fileOut.exists()) {
                    // 按KB/MB计算图片大小
                    try {
                        // Bytes divided by 1024 give KB; only the number is written, with no unit.
                        // For 300,000 bytes that is 292.97 KB, below 1 MB, so zero fraction digits
                        // rounded up give "293". For 3,000,000 bytes it is 2,929.69 KB, or 2.861
                        // MB, shown as "2.87". Under 1 KB no text is set.
                        double fileSize=getFileSize(fileOut)/1024.0;
                        if (fileSize>=1.0){
                            double fileSizeMb  = (fileSize)/1024.0;
                            if (fileSizeMb>=1.0){
                                // The MB text is written only while the size stays under 1024 MB.
                                if ((fileSizeMb)/1024.0<1.0){
                                    NumberFormat format = NumberFormat.getNumberInstance();
                                    format.setMaximumFractionDigits(2);
                                    format.setRoundingMode(RoundingMode.UP); //设置取舍方式，省略的部分都进1
                                    holder.tv_pic_size.setText(format.format(fileSizeMb));
                                }
                            }else {
                                NumberFormat format = NumberFormat.getNumberInstance();
                                format.setMaximumFractionDigits(0);
                                format.setRoundingMode(RoundingMode.UP); //设置取舍方式，省略的部分都进1
                                holder.tv_pic_size.setText(format.format(fileSize));
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The cached picture is shown from disk through the same local-file helper
                    // used for video thumbnails.
                    GlideLoaderUtil.doLoadVideoByLocalFile(context, fileOut, holder.ivPic, R.drawable.default_pic_icon);
                } else {
                    // Off Wi-Fi no network request is made here; the loader gets the same local
                    // path as fileOut and skips its disk cache. On Wi-Fi the image is fetched from
                    // the server by id and kept in the disk cache.
                    if(!WifiUtil.isWifi(context)){
                        File file2 = new File(Const.ATTACHMENTPATH, FileUtil.getFileNameByUrlWithEncode(attachementUrl + id) + ".jpg");
                        GlideLoaderUtil.doLoadImageByFileWithoutDiscCache(context, file2, holder.ivPic, R.drawable.default_pic_icon);
                    }else {
                        GlideLoaderUtil.doLoadImageByUrlCenterCropWithDisCache(context, attachementUrl + "?id=" + id, holder.ivPic, R.drawable.default_pic_icon);
                    }
                   }
                break;
            // Same handling as ".jpg" with the ".jpeg" extension; the Wi-Fi test is written the
            // other way round but leads to the same two outcomes.
            case ".jpeg":
                holder.ivPic.setVisibility(View.VISIBLE);
                holder.rl_group_video.setVisibility(View.GONE);
                holder.rl_group_voice.setVisibility(View.GONE);
                File fileOut2 = new File(Const.ATTACHMENTPATH, FileUtil.getFileNameByUrlWithEncode(attachementUrl + id) + ".jpeg");
                if (fileOut2.exists()) {
                    // 按KB/MB计算图片大小
                    try {
                        double fileSize=getFileSize(fileOut2)/1024.0;
                        if (fileSize>=1.0){
                            double fileSizeMb  = (fileSize)/1024.0;
                            if (fileSizeMb>=1.0){
                                if ((fileSizeMb)/1024.0<1.0){
                                    NumberFormat format = NumberFormat.getNumberInstance();
                                    format.setMaximumFractionDigits(2);
                                    format.setRoundingMode(RoundingMode.UP); //设置取舍方式，省略的部分都进1
                                    holder.tv_pic_size.setText(format.format(fileSizeMb));
                                }
                            }else {
                                NumberFormat format = NumberFormat.getNumberInstance();
                                format.setMaximumFractionDigits(0);
                                format.setRoundingMode(RoundingMode.UP); //设置取舍方式，省略的部分都进1
                                holder.tv_pic_size.setText(format.format(fileSize));
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    GlideLoaderUtil.doLoadVideoByLocalFile(context, fileOut2, holder.ivPic, R.drawable.default_pic_icon);
                } else {
                    if(WifiUtil.isWifi(context)){
                        GlideLoaderUtil.doLoadImageByUrlCenterCropWithDisCache(context, attachementUrl + "?id=" + id, holder.ivPic, R.drawable.default_pic_icon);
                    }else {
                        File file2 = new File(Const.ATTACHMENTPATH, FileUtil.getFileNameByUrlWithEncode(attachementUrl + id) + ".jpeg");
                        GlideLoaderUtil.doLoadImageByFileWithoutDiscCache(context, file2, holder.ivPic, R.drawable.default_pic_icon);
                    }
                   }
                break;
            // Voice rows show only the voice group. The duration is filled in only when the .aac
            // file is already cached, because getMediaTime needs a local path. Playback is started
            // by the ivVoice listener set after the switch.
            case ".aac":
                holder.ivPic.setVisibility(View.GONE);
                holder.rl_group_video.setVisibility(View.GONE);
                holder.rl_group_voice.setVisibility(View.VISIBLE);
                holder.ivVoice.setImageResource(R.drawable.default_voice_icon);
                final File fileVoiceDest = new File(Const.ATTACHMENTPATH, FileUtil.getFileNameByUrlWithEncode(attachementUrl + id) + ".aac");
                if (fileVoiceDest.exists()) {
                    // getMediaTime returns MediaPlayer's duration in milliseconds, which
                    // FormatUtils turns into display text.
                    holder.tv_voice_time.setText(FormatUtils.fmtMediaTime(getMediaTime(fileVoiceDest.getAbsolutePath())));
                } else {
                    holder.tv_voice_time.setText("");
                }
                break;
            // When the video is cached, the row shows its thumbnail, the play icon and the
            // duration. Otherwise each of these is reset, since a recycled holder may still show
            // another row's thumbnail, icon or time.
            case ".mp4":
                holder.ivPic.setVisibility(View.GONE);
                holder.rl_group_video.setVisibility(View.VISIBLE);
                holder.rl_group_voice.setVisibility(View.GONE);
                final File fileDest = new File(Const.ATTACHMENTPATH, FileUtil.getFileNameByUrlWithEncode(attachementUrl + id) + ".mp4");
                if (fileDest.exists()) {
                    GlideLoaderUtil.doLoadVideoByLocalFile(context, fileDest, holder.ivVideo, R.drawable.default_video_icon);
                    holder.ivPlayIcon.setVisibility(View.VISIBLE);
                    holder.tv_video_time.setText(FormatUtils.fmtMediaTime(getMediaTime(fileDest.getAbsolutePath())));

                } else {
                    holder.ivVideo.setImageResource(R.drawable.default_video_icon);
                    holder.ivPlayIcon.setVisibility(View.GONE);
                    holder.tv_video_time.setText("");
                }
                break;
            // Handled like ".mp4", looking up a ".3gp" cached file instead.
            case ".3gp":
                holder.ivPic.setVisibility(View.GONE);
                holder.rl_group_video.setVisibility(View.VISIBLE);
                holder.rl_group_voice.setVisibility(View.GONE);
                File fileDest3gp = new File(Const.ATTACHMENTPATH, FileUtil.getFileNameByUrlWithEncode(attachementUrl + id) + ".3gp");
                if (fileDest3gp.exists()) {
                    GlideLoaderUtil.doLoadVideoByLocalFile(context, fileDest3gp, holder.ivVideo, R.drawable.default_video_icon);
                    holder.ivPlayIcon.setVisibility(View.VISIBLE);
                    holder.tv_video_time.setText(FormatUtils.fmtMediaTime(getMediaTime(fileDest3gp.getAbsolutePath())));

                } else {
                    holder.ivVideo.setImageResource(R.drawable.default_video_icon);
                    holder.ivPlayIcon.setVisibility(View.GONE);
                    holder.tv_video_time.setText("");
                }
                break;
            // Any other extension, including upper-case ones, hides all three media groups and
            // leaves the cell empty.
            default:
                holder.ivPic.setVisibility(View.GONE);
                holder.rl_group_video.setVisibility(View.GONE);
                holder.rl_group_voice.setVisibility(View.GONE);
                break;
        }
        // Read back and cast to Integer by onClick to report which row was tapped.
        holder.itemView.setTag(position);
        holder.ivVoice.setTag(attachementUrl);
        // The path is rebuilt at tap time, so a download finished after binding is still found. A
        // cached file plays at once; otherwise it is downloaded first.
        holder.ivVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final File fileVoiceDest = new File(Const.ATTACHMENTPATH, FileUtil.getFileNameByUrlWithEncode(attachementUrl + id) + ".aac");
                if (fileVoiceDest.exists()) {
                    FormatUtils.fmtMediaTime(getMediaTime(fileVoiceDest.getAbsolutePath()));
                    OpenAttach(fileVoiceDest);
                } else {
                    // The download runs on the io scheduler, and results come back on the main
                    // thread because OpenAttach starts an activity and may show a toast. The error
                    // and completion handlers are empty, so a failed download changes nothing on
                    // screen.
                    OkhttpServiceImpl.getInstance().downLoadFileToDestFile(attachementUrl, params, Const.ATTACHMENTPATH, id, "voice")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(@NonNull Boolean b) throws Exception {
                                    // Only a true result opens the player; false leaves the row as
                                    // it was.
                                    if (b) {
                                        FormatUtils.fmtMediaTime(getMediaTime(fileVoiceDest.getAbsolutePath()));
                                        OpenAttach(fileVoiceDest);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                }
                            }, new Action() {
                                @Override
                                public void run() throws Exception {

                                }
                            });
                }
            }
        });
        // Voice rows do not forward cell taps to itemDataClickListener. Setting null is needed
        // because a recycled holder last bound to a picture or video still carries the adapter as
        // its listener.
        if (!".aac".equals(fileExtent)) {
            holder.itemView.setOnClickListener(this);
        } else {
            holder.itemView.setOnClickListener(null);
        }

      }

    /**
     * 获取音频、视频时间长度
     */
    public double getMediaTime(String Path){
        // A new player is created for each call and released before returning. prepare() runs
        // synchronously, so each cached audio or video file is opened on the thread that binds the
        // row.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(Path);
            mediaPlayer.prepare();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Duration in milliseconds, widened to double for FormatUtils.fmtMediaTime.
        double duration = mediaPlayer.getDuration();
        Log.d("ACETEST", "### duration: " + duration);
        mediaPlayer.release(); // 释放播放器
        return duration;
    }




    @Override
    public int getItemCount() {
        // Row count comes straight from the list given to the constructor.
        return alarmAttachments.size();
    }

    /**
     * Caches the child view lookups once per inflated cell, so binding does not call findViewById
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPic;
        ImageView ivVideo;
        ImageView ivVoice;
        ImageView ivPlayIcon;
        RelativeLayout rl_group_voice,rl_group_video;
        TextView tv_voice_time,tv_video_time,tv_pic_size;

        ViewHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_alarm_attachment_pic);
            ivVideo = (ImageView) itemView.findViewById(R.id.iv_alarm_attachment_video);
            ivVoice = (ImageView) itemView.findViewById(R.id.iv_alarm_attachment_voice);
            ivPlayIcon = (ImageView) itemView.findViewById(R.id.iv_paly_icon);
            rl_group_voice=(RelativeLayout)itemView.findViewById(R.id.rl_group_voice);
            rl_group_video=(RelativeLayout)itemView.findViewById(R.id.rl_group_video);
            tv_voice_time=(TextView)itemView.findViewById(R.id.tv_voice_time);
            tv_video_time=(TextView)itemView.findViewById(R.id.tv_video_time);
            tv_pic_size=(TextView)itemView.findViewById(R.id.tv_pic_size);
        }
    }

    @Override
    public void onClick(View v) {
        // The view is the row's itemView, and its tag is the Integer position written in
        // onBindViewHolder.
        itemDataClickListener.onItemClick(v, (Integer) v.getTag());
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        itemDataClickListener = listener;
    }

    /**
     * The argument is a list index, not the attachment's id string. A null list or an index out of
     * range returns null.
     */
    public AlarmAttachment getAttachementById(int id) {
        try {
            if (alarmAttachments != null) {
                return alarmAttachments.get(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 功能:系统自动打开相应文件
     */
    private void OpenAttach(File fileAttachmentDest) {
        // The extension is taken from the last dot. The only caller passes the voice file, whose
        // derived name always ends in ".aac".
        String fileName = fileAttachmentDest.getName();
        String fileTag = fileName.substring(fileName.lastIndexOf("."), fileName.length());

        String filePath = fileAttachmentDest.getAbsolutePath();// 获取文件路径
        File file = new File(filePath);
        if (file.exists()) {// 判断文件是否存在
            // Only the ".aac" branch does anything; it passes the file to PlayRecorder.
            if (fileTag.equals(".jpg") || fileTag.equals(".png") || fileTag.equals(".jpeg")) {

            } else if (fileTag.equals(".3gp") || fileTag.equals(".mp4")) {
            } else if (fileTag.equals(".aac")) {
                PlayRecorder(new File(filePath));
            }
        } else {
            // A toast reports that the file does not exist.
            ToastUtils.showToastSafe(context, "改文件不存在！！！");
        }
    }

    /**
     * 功能:播放音频文件
     */
    private void PlayRecorder(File fileEx) {
        Intent intent = new Intent();
        // NEW_TASK is required because the adapter holds a plain Context, and starting an activity
        // from a non-Activity context needs it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.zentatix.hlymanage.provider", fileEx);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(fileEx);
        }
        intent.setDataAndType(uri, "audio/*");
        context.startActivity(intent);

    }



    /**
     * Takes FileInputStream.available() as the size, in bytes. For a missing file it creates an
     * empty file and returns 0. Callers here call it only after exists() is true.
     */
    public static long getFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            size = fis.available();
            fis.close();
        } else {
            file.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }
}
