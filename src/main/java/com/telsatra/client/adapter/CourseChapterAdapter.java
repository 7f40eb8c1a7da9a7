/*
 * Lists course chapters with their download state and lets the user open, download, pause or
 * resume, and delete each chapter's file. Each row's ViewHolder copies its chapter's fields and
 * holds a DownloadInfo from the shared DownloadManager, found by chapter url. When the manager has
 * none, the holder gets a bare one that carries only the url. getView rebinds the holder, styles
 * the row by type and learned flag, calls refresh to set the buttons and the progress bar, and
 * tags an active download's callback with the holder. The click handlers change the manager's
 * state, reload the DownloadInfo and call notifyDataSetChanged, so every row is redrawn from the
 * manager. Tapping a row opens a downloaded book of type "0" in ReadBookActivity or plays a video,
 * and records the chapter as learned.
 */
package com.telsatra.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telsatra.client.R;
import com.telsatra.client.activity.CourseDetailActivity;
import com.telsatra.client.activity.book.ReadBookActivity;
import com.telsatra.client.entity.CourseLearnedInfo;
import com.telsatra.client.entity.DownloadInfo;
import com.telsatra.client.fragment.CourseChapterFragment;
import com.telsatra.client.http.message.CourseChapterStudyResponse;
import com.telsatra.client.utils.CommonUtil;
import com.telsatra.client.utils.DownloadManager;
import com.telsatra.client.utils.NetUtils;
import com.telsatra.client.utils.ToastUtil;
import com.telsatra.client.video.VideoActivity;
import com.telsatra.client.view.CustomNoTitleDialog;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * The fragment supplies the Activity used as context. It is asked to resize its list whenever
 * refresh runs with initState false.
 */
public class CourseChapterAdapter extends BaseAdapter {
    private CourseChapterFragment fragment;
    private List<CourseChapterStudyResponse.CourseChapter> chapterList;
    private Context context;
    private DownloadManager downloadManager;

    public CourseChapterAdapter(CourseChapterFragment fragment, List<CourseChapterStudyResponse.CourseChapter> chapterList, DownloadManager downloadManager) {
        this.fragment = fragment;
        this.chapterList = chapterList;
        // saveLearnedState casts this context to CourseDetailActivity.
        this.context = fragment.getActivity();
        this.downloadManager = downloadManager;
    }

    @Override
    public int getCount() {
        return chapterList.size();
    }

    @Override
    public CourseChapterStudyResponse.CourseChapter getItem(int position) {
        return chapterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        CourseChapterStudyResponse.CourseChapter chapter = getItem(position);
        // A null result means the manager has no download for this chapter url.
        DownloadInfo downloadInfo = downloadManager.getDownloadInfo(chapter.getChapterUrl());
        ViewHolder holder;
        if (convertView != null) {
            // Every row is inflated in the else branch and tagged with its holder, so the cast
            // holds for recycled rows.
            holder = (ViewHolder) convertView.getTag();
            // A recycled row takes this chapter, so its clicks act on this chapter.
            holder.bind(chapter);
        } else {
            convertView = View.inflate(context, R.layout.course_chapter_item, null);
            holder = new ViewHolder(context, chapter, downloadManager);
            // Fills the holder's @ViewInject fields and wires its @OnClick methods to this row.
            ViewUtils.inject(holder, convertView);
            convertView.setTag(holder);
        }
        holder.name.setText(chapter.getChapterName());
        // The colours are reset on every bind, because refresh turns them blue for SUCCESS and a
        // recycled row may still carry that blue.
        holder.name.setTextColor(context.getResources().getColor(R.color.gray_text5));
        holder.title_time.setTextColor(context.getResources().getColor(R.color.gray_text5));
        // Type "1" shows the chapter time and a video icon. Any other type shows a text icon and
        // no time.
        if("1".equals(chapter.getChapterType())){
            holder.title_time.setText(chapter.getLastTime());
            holder.nameImg.setImageResource(R.drawable.course_chapter_item_video);
        }else{
            holder.title_time.setText("");
            holder.nameImg.setImageResource(R.drawable.course_chapter_item_text);
        }
        if(!chapter.isLearned()){
            holder.state.setTextColor(context.getResources().getColor(R.color.blue_text));
        }else{
            holder.state.setTextColor(context.getResources().getColor(R.color.gray_text5));
        }
        // Passing true skips notifyDataSetInvalidated and the height update, which would otherwise
        // redraw the list from inside getView again.
        holder.refresh(true);
        if (downloadInfo != null) {
            // Only chapters the manager knows get their callback tagged.
            initCallBack(downloadInfo, holder);
        }
        return convertView;
    }

    /**
     * Gives a ManagerCallBack this adapter's callback as its base callback, but only when it has
     * none. The user tag is then pointed at the holder. The WeakReference lets the callback reach
     * the row now showing the download without keeping a recycled holder alive.
     */
    public void initCallBack(DownloadInfo downloadInfo, ViewHolder holder) {
        HttpHandler<File> handler = downloadInfo.getHandler();
        if (handler != null) {
            RequestCallBack<File> callback = handler.getRequestCallBack();
            if (callback instanceof DownloadManager.ManagerCallBack) {
                DownloadManager.ManagerCallBack managerCallBack = (DownloadManager.ManagerCallBack) callback;
                if (managerCallBack.getBaseCallBack() == null) {
                    managerCallBack.setBaseCallBack(new CourseChapterAdapterDownloadRequestCallBack());
                }
            }
            // Each getView for a download moves the tag to the newest holder bound to it.
            callback.setUserTag(new WeakReference<ViewHolder>(holder));
        }
    }

    class ViewHolder {
        @ViewInject(R.id.course_chapter_item_rl_item)
        private LinearLayout item;
        @ViewInject(R.id.course_chapter_item_iv_nameimg)
        private ImageView nameImg;
        @ViewInject(R.id.course_chapter_item_tv_name)
        private TextView name;
        @ViewInject(R.id.course_chapter_item_tv_title_time)
        private TextView title_time;
        @ViewInject(R.id.course_chapter_item_tv_state)
        private TextView state;
        @ViewInject(R.id.course_chapter_item_pb)
        private ProgressBar progress;
        @ViewInject(R.id.course_chapter_item_ibtn_pause)
        private ImageButton pause;
        @ViewInject(R.id.course_chapter_item_ibtn_download)
        private ImageButton download;
        @ViewInject(R.id.course_chapter_item_ibtn_delete)
        private ImageButton delete;
        private Context context;
        private String chapterUuid;
        private String chapterType;
        private String chapterName;
        private String downloadUrl;
        private boolean learned;
        private DownloadInfo downloadInfo;
        private DownloadManager downloadManager;

        public ViewHolder(Context context, CourseChapterStudyResponse.CourseChapter chapter, DownloadManager downloadManager) {
            this.context = context;
            this.downloadManager = downloadManager;
            bind(chapter);
        }

        /** Takes the chapter's url, type, name, uuid, learned flag and download record. */
        private void bind(CourseChapterStudyResponse.CourseChapter chapter) {
            this.downloadUrl = chapter.getChapterUrl();
            this.chapterType = chapter.getChapterType();
            this.chapterName = chapter.getChapterName();
            this.chapterUuid = chapter.getUuid();
            this.learned = chapter.isLearned();
            initDownloadInfo();
        }

        /**
         * A bare record has a null state. refresh shows that as download-only, and downFile treats
         * it as a new download.
         */
        private void initDownloadInfo() {
            downloadInfo = downloadManager.getDownloadInfo(downloadUrl);
            if (null == downloadInfo) {
                downloadInfo = new DownloadInfo();
                downloadInfo.setDownloadUrl(downloadUrl);
            }
        }

        @OnClick(R.id.course_chapter_item_rl_item)
        private void clickItem(View view) {
            // Type "0" is opened as a book; any other type goes to the video player.
            if("0".equals(chapterType)){
                //文件保存目录
                String filePath = context.getExternalFilesDir(null)+File.separator+"book"+ File.separator+chapterUuid;
                //解压文件的目录
                String outFilePath = context.getExternalFilesDir(null)+ File.separator+"book";
                File file = new File(filePath);
                // The book opens only when its download recorded SUCCESS and the file is still
                // present; otherwise a toast shows.
                if(downloadInfo.getState() == HttpHandler.State.SUCCESS && file.exists()){
                    Intent intent = new Intent(context, ReadBookActivity.class);
                    intent.putExtra(ReadBookActivity.BOOKFILEPATH, filePath);
                    intent.putExtra(ReadBookActivity.OUTFILEPATH, outFilePath);
                    intent.putExtra(ReadBookActivity.BOOKNAME,chapterName);
                    intent.putExtra(ReadBookActivity.CHAPTERUUID,chapterUuid);
                    context.startActivity(intent);
                }else{
                    ToastUtil.showShort(context, R.string.book_noexist);
                }
            }else{
                //跳转播放模块播放
                Intent intent = new Intent(context, VideoActivity.class);
                // The video file name is the md5 of the url, the same name downFile saves under.
                String path = context.getExternalFilesDir(null)+File.separator+"video"+File.separator+ CommonUtil.md5(downloadUrl);
                File file = new File(path);
                // A finished local file is played from disk; otherwise the player gets the remote
                // url.
                if(downloadInfo.getState() == HttpHandler.State.SUCCESS && file.exists()){
                    intent.putExtra(VideoActivity.VIDEOURL, path);
                }else {
                    intent.putExtra(VideoActivity.VIDEOURL, downloadUrl);
                }
                intent.putExtra(VideoActivity.VIDEONAME, chapterName);
                context.startActivity(intent);
            }
            // Runs after either branch, so the chapter is also marked learned when the book branch
            // only showed the toast.
            if(!learned){
                //如果没有学习记录，则保存
                saveLearnedState(chapterUuid);
            }
        }

        /**
         * 保存章节的已学习状态
         * @param chapterUuid
         */
        private void saveLearnedState(String chapterUuid) {
            // The row turns grey before the save, and stays grey if the save fails.
            state.setTextColor(context.getResources().getColor(R.color.gray_text5));
            try {
                // The host Activity must be a CourseDetailActivity. Any other host throws
                // ClassCastException, which this catch does not handle.
                CourseDetailActivity ac = (CourseDetailActivity) context;
                String userId = ac.getUserInfo().getUserId();
                CourseLearnedInfo info = new CourseLearnedInfo();
                info.setUserId(userId);
                info.setCourseChapterId(chapterUuid);
                DbUtils db = DbUtils.create(context, "sportEdu.db");
                db.save(info);
                // One record per chapter: later taps and rebinds see the chapter as learned.
                learned = true;
                // Flags every chapter in the shared list that has this uuid, so rows bound later
                // keep the grey colour.
                for (CourseChapterStudyResponse.CourseChapter c : chapterList) {
                    if (chapterUuid.equals(c.getUuid())) {
                        c.setLearned(true);
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }


        @OnClick(R.id.course_chapter_item_ibtn_download)
        private void download(View view) {
            // No network shows a toast, a non-wifi network asks first, and wifi downloads straight
            // away.
            if (!NetUtils.isNetworkConnected(context)) {
                ToastUtil.showShort(context.getApplicationContext(), context.getString(R.string.connect_no));
            } else if (!NetUtils.isWifi(context)) {
                String message = "";
                if("0".equals(chapterType)){
                    message = "当前网络状态不是wifi,要继续下载电子书吗？";
                }else{
                    message = "当前网络状态不是wifi,要继续下载视频吗？";
                }
                // 提示网络状态
                final CustomNoTitleDialog dialog = new CustomNoTitleDialog(context, message, context.getString(R.string.setting_txt), context.getString(R.string.continue_txt));
                // The confirm button opens system settings and the cancel button continues the
                // download; both close the dialog.
                dialog.setCloseVisible();
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 进入网络设置界面
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                            // 3.0以上
                            context.startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                        } else {
                            // The check is true from API 11 on, so only older systems open the
                            // wireless settings screen.
                            context.startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                        }
                        dialog.dismiss();
                    }
                });
                dialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downFile();
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                downFile();
            }
        }

        private void downFile() {
            // The file name defaults to the md5 of the url. Books use the uuid instead, so
            // ReadBookActivity finds the file at book/<uuid>.
            String name = CommonUtil.md5(downloadUrl);
            String fileSavePath = "";
            if("0".equals(chapterType)){
                fileSavePath = context.getExternalFilesDir(null)+ File.separator+"book"+File.separator+chapterUuid;
                name = chapterUuid;
                // A uuid whose path resolves outside the book folder makes the download stop here
                // without any message.
                if (!isInBookFolder(fileSavePath)) {
                    return;
                }
            }else{
                fileSavePath = context.getExternalFilesDir(null)+ File.separator+"video"+File.separator+name;
            }
            try {
                // A null state means no record exists yet, so a new download is added. Any other
                // state resumes the existing record with a new callback.
                if (downloadInfo.getState() == null) {
                    downloadManager.addNewDownload(downloadUrl, name, fileSavePath, true, false, null);
                } else {
                    downloadManager.resumeDownload(downloadUrl, new CourseChapterAdapterDownloadRequestCallBack());
                }
            } catch (DbException e) {
                e.printStackTrace();
                ToastUtil.showShort(context, R.string.system_error);
            }
            // Reloads the record so the redraw shows the state the manager now holds.
            initDownloadInfo();
            notifyDataSetChanged();
        }


        private boolean isInBookFolder(String path) {
            try {
                String base = new File(context.getExternalFilesDir(null)+ File.separator+"book").getCanonicalPath();
                String target = new File(path).getCanonicalPath();
                // The path must lie strictly under the base. An empty uuid resolves to the base
                // itself and is rejected.
                return target.startsWith(base + File.separator);
            } catch (IOException e) {
                // A path that cannot be resolved counts as outside the folder.
                return false;
            }
        }

        @OnClick(R.id.course_chapter_item_ibtn_delete)
        private void delete(View view) {
            // 提示是否删除当过文件
            final CustomNoTitleDialog dialog = new CustomNoTitleDialog(context, "确认删除该文件？", context.getResources().getString(R.string.conform_txt), context.getResources().getString(R.string.btn_reset));
            dialog.show();
            dialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Removes the manager's record, and initDownloadInfo then replaces it with
                        // a bare one, so the row shows download-only.
                        downloadManager.removeDownload(downloadUrl);
                        initDownloadInfo();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    notifyDataSetChanged();
                    dialog.dismiss();
                }
            });
        }

        @OnClick(R.id.course_chapter_item_ibtn_pause)
        private void pause(View view) {

            // Active states stop the download, and FAILURE or CANCELLED resume it. SUCCESS and any
            // other state only redraw.
            switch (downloadInfo.getState()) {
                case WAITING:
                case STARTED:
                case LOADING:
                    try {
                        downloadManager.stopDownload(downloadInfo);
                    } catch (DbException e) {
                        LogUtils.e(e.getMessage(), e);
                    }
                    break;
                case FAILURE:
                case CANCELLED:
                    try {
                        downloadManager.resumeDownload(downloadInfo, new CourseChapterAdapterDownloadRequestCallBack());
                    } catch (DbException e) {
                        LogUtils.e(e.getMessage(), e);
                    }
                    break;
            }
            initDownloadInfo();
            notifyDataSetChanged();
        }

        public void refresh(boolean initState) {
            // A zero length sets 0 and avoids dividing by zero. Otherwise the percent is progress
            // times 100 over length, so 512 of 2048 gives 25.
            if (downloadInfo.getFileLength() > 0) {
                progress.setProgress((int) (downloadInfo.getProgress() * 100 / downloadInfo.getFileLength()));
            } else {
                progress.setProgress(0);
            }
            if (null != downloadInfo.getState()) {
                switch (downloadInfo.getState()) {
                    // Both states show download, which calls downFile and resumes the record
                    // because its state is not null.
                    case WAITING:
                    case CANCELLED:
                        download.setVisibility(View.VISIBLE);
                        delete.setVisibility(View.VISIBLE);
                        pause.setVisibility(View.GONE);
                        progress.setVisibility(View.INVISIBLE);
                        break;
                    case STARTED:
                    case LOADING:
                        download.setVisibility(View.GONE);
                        delete.setVisibility(View.VISIBLE);
                        pause.setVisibility(View.VISIBLE);
                        progress.setVisibility(View.VISIBLE);
                        break;
                    // A failed download's record is removed while the row is drawn, and the row
                    // takes a bare record, so the next tap starts a new download. Delete is hidden.
                    case FAILURE:
                        try {
                            downloadManager.removeDownload(downloadInfo);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        initDownloadInfo();
                        download.setVisibility(View.VISIBLE);
                        delete.setVisibility(View.GONE);
                        pause.setVisibility(View.GONE);
                        progress.setVisibility(View.INVISIBLE);
                        break;
                    // A finished download turns the name and time blue and switches to the
                    // selected icon for the chapter's type.
                    case SUCCESS:
                        download.setVisibility(View.GONE);
                        delete.setVisibility(View.VISIBLE);
                        pause.setVisibility(View.GONE);
                        progress.setVisibility(View.INVISIBLE);
                        title_time.setTextColor(context.getResources().getColor(R.color.blue_text));
                        name.setTextColor(context.getResources().getColor(R.color.blue_text));
                        if("1".equals(chapterType)){
                            nameImg.setImageResource(R.drawable.course_chapter_item_videoselect);
                        }else{
                            nameImg.setImageResource(R.drawable.course_chapter_item_textselect);
                        }

                        break;
                    // Any other state looks like a chapter with no download.
                    default:
                        download.setVisibility(View.VISIBLE);
                        delete.setVisibility(View.GONE);
                        pause.setVisibility(View.GONE);
                        progress.setVisibility(View.INVISIBLE);
                        break;
                }
            } else {
                // A bare record with no state shows only the download button.
                download.setVisibility(View.VISIBLE);
                delete.setVisibility(View.GONE);
                pause.setVisibility(View.GONE);
                progress.setVisibility(View.INVISIBLE);
            }
            // A call with false invalidates the list and makes the fragment recompute its list
            // height.
            if (!initState) {
                notifyDataSetInvalidated();
                fragment.setDetailListViewHeight();
            }
        }
    }
}
