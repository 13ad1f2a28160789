/*
 * Binds a list of alarm attachments to grid cells that show an image, a video or a voice block,
 * chosen by each attachment's file extension. Each attachment has a local copy whose path is built
 * from the download URL plus its id, with its extension, under Const.ATTACHMENTPATH. Binding
 * checks whether that copy exists and either loads it or shows a placeholder with the formatted
 * size. Tapping the voice block downloads the .aac copy if it is absent, hands it to an external
 * audio player through OpenAttach and PlayRecorder, and refreshes the list so the size label
 * clears. Taps on other rows are passed by position to the listener from setOnItemClickListener.
 */
package com.zentatix.pandaForestFireProvincialLeader.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentatix.pandaForestFireProvincialLeader.R;
import com.zentatix.pandaForestFireProvincialLeader.adapter.nestAdapter.NestAlarmAdapter;
import com.zentatix.pandaForestFireProvincialLeader.common.Config.ConfigSettings;
import com.zentatix.pandaForestFireProvincialLeader.common.Const;
import com.zentatix.pandaForestFireProvincialLeader.common.listener.OnRecyclerViewItemClickListener;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.FileUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.GlideLoaderUtil;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ProgressTools;
import com.zentatix.pandaForestFireProvincialLeader.common.utils.ToastUtils;
import com.zentatix.pandaForestFireProvincialLeader.model.entity.AlarmAttachment;
import com.zentatix.pandaForestFireProvincialLeader.service.internetService.Impl.OkhttpServiceImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeAttachmentAdapter extends RecyclerView.Adapter<NoticeAttachmentAdapter.ViewHolder> implements View.OnClickListener {
    private final String TAG = NestAlarmAdapter.class.getSimpleName();
    /**
     * The list given to the constructor is kept as is, not copied; item tags and
     * getAttachementById refer to positions in this list.
     */
    private List<AlarmAttachment> attachments;
    private Context context;
    /**
     * Receives taps on non-voice rows; it must be set before such a row is tapped, since onClick
     * calls it directly.
     */
    private OnRecyclerViewItemClickListener itemDataClickListener;

    public NoticeAttachmentAdapter(Context mcontext, List<AlarmAttachment> data) {

        context = mcontext;
        attachments = data;
    }

    /**
     * Each call inflates a fresh item layout; the holder looks up its child views once, so binding
     * does not search the view tree again.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(context, R.layout.item_attachment_gridview, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        AlarmAttachment entity = attachments.get(position);
        final String id = entity.getId();
        final String fileExtent = entity.getFileExtent();
        // The size string is parsed as a byte count, so a null value or non-numeric text throws
        // here before any view is changed.
        String filesize = entity.getFileSize();
        String size = getFileSize(Double.parseDouble(filesize));
        // The same base URL serves as the download address and, joined with the id, as the key for
        // the local file name, so bind and click compute the same cache path.
        final String attachementUrl = ConfigSettings.getUrl() + "/File/DownloadFile";
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        // Extension matching is exact and case-sensitive; each branch sets all three groups
        // because holders are recycled between rows of different types.
        switch (fileExtent) {
            case ".jpg":
                holder.rl_group_pic.setVisibility(View.VISIBLE);
                holder.rl_group_video.setVisibility(View.GONE);
                holder.rl_group_voice.setVisibility(View.GONE);
                String fileDir = Const.ATTACHMENTPATH;
                File destDir = new File(fileDir);
                // mkdir creates only the last directory level, so the parent of ATTACHMENTPATH
                // must already exist for the folder to be made.
                if (!destDir.exists()) {
                    destDir.mkdir();
                }
                String filefileDirTest = FileUtil.getFileNameByUrlWithEncode(attachementUrl + id);
                File savedPictureFile1 = new File(fileDir, filefileDirTest + ".jpg");

                // A cached copy is loaded into the cell and its label cleared; otherwise the
                // placeholder and the picture-size label stay until a local copy exists.
                if (savedPictureFile1.exists()) {
                    holder.tv_pic_size.setText("");
                    GlideLoaderUtil.doLoadImageByFileWithoutDisCacheAndFitCenter(context, savedPictureFile1, holder.ivPic, R.drawable.default_pic_icon);
                } else {
                    holder.ivPic.setImageResource(R.drawable.default_pic_icon);
                    holder.tv_pic_size.setText("图片" + "  " + size);
                }
                break;
            // The .jpeg and .png branches repeat the .jpg logic; only the extension added to the
            // cache name differs, so each format has its own cached file.
            case ".jpeg":
                holder.rl_group_pic.setVisibility(View.VISIBLE);
                holder.rl_group_video.setVisibility(View.GONE);
                holder.rl_group_voice.setVisibility(View.GONE);
                String fileDir2 = Const.ATTACHMENTPATH;
                File destDir2 = new File(fileDir2);
                if (!destDir2.exists()) {
                    destDir2.mkdir();
                }
                File savedPictureFile2 = new File(fileDir2, FileUtil.getFileNameByUrlWithEncode(attachementUrl + id) + ".jpeg");
                if (savedPictureFile2.exists()) {
                    holder.tv_pic_size.setText("");
                    GlideLoaderUtil.doLoadImageByFileWithoutDisCacheAndFitCenter(context, savedPictureFile2, holder.ivPic, R.drawable.default_pic_icon);
                } else {
                    holder.ivPic.setImageResource(R.drawable.default_pic_icon);
                    holder.tv_pic_size.setText("图片" + "  " + size);
                }
                break;
            case ".png":
                holder.rl_group_pic.setVisibility(View.VISIBLE);
                holder.rl_group_video.setVisibility(View.GONE);
                holder.rl_group_voice.setVisibility(View.GONE);
                String fileDir3 = Const.ATTACHMENTPATH;
                File destDir3 = new File(fileDir3);
                if (!destDir3.exists()) {
                    destDir3.mkdir();
                }
                File savedPictureFile3 = new File(fileDir3, FileUtil.getFileNameByUrlWithEncode(attachementUrl + id) + ".png");
                if (savedPictureFile3.exists()) {
                    holder.tv_pic_size.setText("");
                    GlideLoaderUtil.doLoadImageByFileWithoutDisCacheAndFitCenter(context, savedPictureFile3, holder.ivPic, R.drawable.default_pic_icon);
                } else {
                    holder.ivPic.setImageResource(R.drawable.default_pic_icon);
                    holder.tv_pic_size.setText("图片" + "  " + size);
                }
                break;
            // Voice rows never load the audio; they show a fixed icon, and the label shows the
            // size only while no local copy exists.
            case ".aac":
                holder.rl_group_pic.setVisibility(View.GONE);
                holder.rl_group_video.setVisibility(View.GONE);
                holder.rl_group_voice.setVisibility(View.VISIBLE);
                holder.ivVoice.setImageResource(R.drawable.default_voice_icon);
                String fileDir4 = Const.ATTACHMENTPATH;
                File destDir4 = new File(fileDir4);
                if (!destDir4.exists()) {
                    destDir4.mkdir();
                }
                File savedPictureFile4 = new File(fileDir4,FileUtil.getFileNameByUrlWithEncode(attachementUrl + id) + ".aac");
                if (savedPictureFile4.exists()) {
                    holder.tv_voice_time.setText("");
                } else {
                    holder.tv_voice_time.setText("音频" + "  " + size);
                }
                break;
            // The play overlay and a Glide thumbnail of the local video appear only when a .3gp
            // copy exists; without one the placeholder and the size label are shown.
            case ".3gp":
                holder.rl_group_pic.setVisibility(View.GONE);
                holder.rl_group_video.setVisibility(View.VISIBLE);
                holder.rl_group_voice.setVisibility(View.GONE);
                String fileDir5 = Const.ATTACHMENTPATH;
                File destDir5 = new File(fileDir5);
                if (!destDir5.exists()) {
                    destDir5.mkdir();
                }
                File savedPictureFile5 = new File(fileDir5, FileUtil.getFileNameByUrlWithEncode(attachementUrl + id) + ".3gp");
                if (savedPictureFile5.exists()) {
                    GlideLoaderUtil.doLoadVideoByLocalFile(context, savedPictureFile5, holder.ivVideo, R.drawable.default_video_icon);
                    holder.ivPlayIcon.setVisibility(View.VISIBLE);
                    OpenAttach(savedPictureFile5);
                    holder.tv_video_time.setText("");
                } else {
                    holder.ivVideo.setImageResource(R.drawable.default_video_icon);
                    holder.ivPlayIcon.setVisibility(View.GONE);
                    holder.tv_video_time.setText("视频" + "  " + size);
                }
                break;
            // Same handling as the .3gp branch, but for the .mp4 cache file.
            case ".mp4":
                holder.rl_group_pic.setVisibility(View.GONE);
                holder.rl_group_video.setVisibility(View.VISIBLE);
                holder.rl_group_voice.setVisibility(View.GONE);
                String fileDir6 = Const.ATTACHMENTPATH;
                File destDir6 = new File(fileDir6);
                if (!destDir6.exists()) {
                    destDir6.mkdir();
                }
                File savedPictureFile6 = new File(fileDir6, FileUtil.getFileNameByUrlWithEncode(attachementUrl + id) + ".mp4");
                if (savedPictureFile6.exists()) {
                    GlideLoaderUtil.doLoadVideoByLocalFile(context, savedPictureFile6, holder.ivVideo, R.drawable.default_video_icon);
                    holder.ivPlayIcon.setVisibility(View.VISIBLE);
                    OpenAttach(savedPictureFile6);
                    holder.tv_video_time.setText("");
                } else {
                    holder.ivVideo.setImageResource(R.drawable.default_video_icon);
                    holder.ivPlayIcon.setVisibility(View.GONE);
                    holder.tv_video_time.setText("视频" + "  " + size);
                }
                break;
            default:
                break;
        }
        // 将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
        holder.rl_group_voice.setTag(attachementUrl);
        // A new listener is attached on every bind so it captures this row's id, params and
        // holder; only .aac rows make this group visible, so in practice only they trigger it.
        holder.rl_group_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        // The cast requires an Activity context; the dialog stays up until the
                        // cached-file path or a download result closes it.
                        ProgressTools.showProgressDialog((Activity) context, "");
                        String savePath = Const.ATTACHMENTPATH;
                        File destDir10 = new File(savePath);
                        if (!destDir10.exists()) {
                            destDir10.mkdir();
                        }
                        // This path must match the one built in the .aac bind branch, or the
                        // rebind after a download would not find the new file.
                        final File fileVoiceDest = new File(savePath, FileUtil.getFileNameByUrlWithEncode(attachementUrl + id) + ".aac");
                        // A cached file opens at once, with no network call.
                        if (fileVoiceDest.exists()) {
                            OpenAttach(fileVoiceDest);
                            ProgressTools.closeProgressDialog();
                            holder.tv_voice_time.setText("");
                        } else {
                            // The download runs on the io scheduler and results arrive on the main
                            // thread, because the callbacks touch the dialog, a toast and the
                            // adapter.
                            OkhttpServiceImpl.getInstance().downLoadFileToDestFile(attachementUrl, params, savePath, id, "voice")
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(@NonNull Boolean aBoolean) throws Exception {
                                            // Only a true result closes the dialog and opens the
                                            // file; notifyDataSetChanged rebinds the rows, so this
                                            // row finds its copy and clears its size label.
                                            if (aBoolean == true) {
                                                ProgressTools.closeProgressDialog();
                                                OpenAttach(fileVoiceDest);
                                                notifyDataSetChanged();
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            // On error the dialog is closed and a failure toast is
                                            // shown; the row keeps its size label.
                                            ProgressTools.closeProgressDialog();
                                            ToastUtils.showToastSafe(context, "下载失败");
                                        }
                                    }, new Action() {
                                        // The completion callback does nothing; all handling
                                        // happens in the two consumers above.
                                        @Override
                                        public void run() throws Exception {
                                        }
                                    });
                        }
                    }
        });
        // The item click is cleared on .aac rows so that a recycled holder that last showed an
        // image or video does not keep forwarding taps; voice taps go only through the voice
        // group.
        if(!fileExtent.equals(".aac")){
            holder.itemView.setOnClickListener(this);
        } else {
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * 转换文件大小
     */
    private String getFileSize(double fileS) {
        // Picks the largest unit whose value is at least 1, dividing by 1024 at each step and
        // rounding up. Examples: 0.5 gives "0.5B" unformatted; 1500 gives kb 1.46484375, shown as
        // "1.47KB"; 3145728 gives mb 3, shown as "3MB". NumberFormat uses the default locale, so
        // separators can differ between devices.
        if (fileS < 1) {
            return fileS + "B";
        }
        double kb = fileS / 1024;
        if (kb < 1) {
            // Below 1 KB no decimals are kept and the value rounds up, so 500.2 bytes shows as
            // "501B".
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            numberFormat.setMaximumFractionDigits(0);
            numberFormat.setRoundingMode(RoundingMode.UP);
            return numberFormat.format(fileS) + "B";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setRoundingMode(RoundingMode.UP);
            return numberFormat.format(kb) + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setRoundingMode(RoundingMode.UP);
            return numberFormat.format(mb) + "MB";
        }
        // Any value of 1 GB or more ends here, with at most two decimals.
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setRoundingMode(RoundingMode.UP);
        return numberFormat.format(gb) + "GB";
    }

    @Override
    public int getItemCount() {
        return attachments.size();
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set in onBindViewHolder, so it is the row's position at
        // its last bind.
        itemDataClickListener.onItemClick(v, (int) v.getTag());
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemDataClickListener = listener;
    }

    /**
     * 通过位置获取附件
     */
    public AlarmAttachment getAttachementById(int postion) {
        // Returns null both when no list is held and when the position is out of range, because
        // the index exception is caught and logged.
        try {
            if (attachments != null) {
                return attachments.get(postion);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查看附件
     */
    private void OpenAttach(File photofile) {
        String name = photofile.getName();
        // The extension is taken from the last dot in the name; every caller passes a name with an
        // extension added, so lastIndexOf finds a dot.
        String fileEnds = name.substring(name.lastIndexOf("."),
                name.length());
        String zhaopianpath = photofile.getAbsolutePath();
        // Existence is checked again so that a missing file brings a toast instead of an intent.
        File destDir = new File(zhaopianpath);
        if (destDir.exists()) {
            // 只有音频文件在这里打开
            if (fileEnds.equals(".aac")) {
                PlayRecorder(destDir);
            }
        } else {
            ToastUtils.showToastSafe(context, "该文件不存在！！！");
        }
    }

    /**
     * 打开录音
     */
    private void PlayRecorder(File filepath) {
        Uri uriPath;
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            uriPath = FileProvider.getUriForFile(context, "com.zentatix.hlymanage.provider", filepath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uriPath = Uri.fromFile(filepath);
        }
        intent.setDataAndType(uriPath, "audio/*");
        context.startActivity(intent);
        // The refresh rebinds the voice row, which clears its size label now that the file exists.
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one grid cell; every cell has all three groups, and binding decides which
     * one is visible.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivPic;
        ImageView ivVideo;
        ImageView ivVoice;
        ImageView ivPlayIcon;
        TextView tv_voice_time, tv_video_time, tv_pic_size;
        RelativeLayout rl_group_voice, rl_group_video, rl_group_pic;

        ViewHolder(View itemView) {
            super(itemView);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_alarm_attachment_pic);
            ivVideo = (ImageView) itemView.findViewById(R.id.iv_alarm_attachment_video);
            ivVoice = (ImageView) itemView.findViewById(R.id.iv_alarm_attachment_voice);
            ivPlayIcon = (ImageView) itemView.findViewById(R.id.iv_paly_icon);
            rl_group_voice = (RelativeLayout) itemView.findViewById(R.id.rl_group_voice);
            rl_group_video = (RelativeLayout) itemView.findViewById(R.id.rl_group_video);
            rl_group_pic = (RelativeLayout) itemView.findViewById(R.id.rl_group_pic);
            tv_voice_time = (TextView) itemView.findViewById(R.id.tv_voice_time);
            tv_video_time = (TextView) itemView.findViewById(R.id.tv_video_time);
            tv_pic_size = (TextView) itemView.findViewById(R.id.tv_pic_size);
        }
    }
}
