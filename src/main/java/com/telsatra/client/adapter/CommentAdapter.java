/*
 * Binds a list of course evaluations to rows that show an avatar, a nickname, a star rating, a
 * time and the text. Each inflated row keeps a ViewHolder as its tag, so a recycled row skips the
 * findViewById calls. Avatars are loaded through the ImageLoader passed in, with the shared
 * rounded-bitmap options and a first-display listener.
 */
package com.telsatra.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.telsatra.client.R;
import com.telsatra.client.http.message.CommentResponse;
import com.telsatra.client.utils.UniversalimageloaderCommon;

import java.util.List;

/**
 * 类描述：课程评价适配器
 */
public class CommentAdapter extends BaseAdapter {
    /**
     * 上下文环境
     */
    private Context context;
    /**
     * 评价列表
     */
    private List<CommentResponse.Evalueate> evalList;

    /**
     * 自定义的ViewHolder子视图
     */
    private ViewHolder holder;

    /**
     * 图片加载器
     */
    private ImageLoader imageLoader;
    /**
     * DisplayImageOptions是用于设置图片显示的类
     */
    private DisplayImageOptions options;
    /**
     * 图片首次显示时的监听器
     */
    private ImageLoadingListener animateFirstListener;

    public CommentAdapter(Context context, List<CommentResponse.Evalueate> evalList, ImageLoader imageLoader) {
        this.context = context;
        this.evalList = evalList;
        this.imageLoader = imageLoader;
        // One listener and one options object serve every row.
        animateFirstListener = new UniversalimageloaderCommon.AnimateFirstDisplayListener();
        options = UniversalimageloaderCommon.optionsForRoundedBitmap;
    }

    @Override
    public int getCount() {
        // The caller's list is held by reference, so changes to it show after
        // notifyDataSetChanged.
        return evalList.size();
    }

    @Override
    public Object getItem(int position) {
        return evalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row is reused only when its tag is a ViewHolder; any other view is replaced
        // by a fresh inflate.
        if (convertView != null && convertView.getTag() != null) {
            Object tag = convertView.getTag();
            if (tag instanceof ViewHolder) {
                holder = (ViewHolder) tag;
            }
        }
        if (holder == null) {
            holder = new ViewHolder();
            // The row is inflated with no parent, and its holder is filled once here.
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, null);
            holder.header = (ImageView) convertView.findViewById(R.id.comment_item_header);
            holder.name = (TextView) convertView.findViewById(R.id.item_comment_name);
            holder.level = (RatingBar) convertView.findViewById(R.id.item_comment_ratingBar);
            holder.time = (TextView) convertView.findViewById(R.id.item_comment_date);
            holder.content = (TextView) convertView.findViewById(R.id.item_comment_content);
            convertView.setTag(holder);
        }
        CommentResponse.Evalueate item = evalList.get(position);
        // Without a picture, a recycled row drops the previous comment's one for the default.
        if (item.getImgUrl() != null) {
            imageLoader.displayImage(item.getImgUrl(), holder.header, options, animateFirstListener);
        } else {
            // Cancelling the pending load stops a late image meant for this view's earlier row
            // from overwriting the default.
            imageLoader.cancelDisplayTask(holder.header);
            holder.header.setImageResource(R.drawable.default_header);
        }
        // A score of 0 hides the rating bar. The other branch sets it visible again, because a
        // recycled row may have been hidden.
        if(item.getScore() == 0){
            holder.level.setVisibility(View.GONE);
        }else{
            holder.level.setVisibility(View.VISIBLE);
            holder.level.setRating(item.getScore());
        }
        // A null or empty nickname shows the default name string.
        if(item.getNickName()!=null && !"".equals(item.getNickName())){
            holder.name.setText(item.getNickName());
        }else{
            holder.name.setText(context.getString(R.string.default_name));
        }
        holder.time.setText(item.getCreateTime());
        holder.content.setText(item.getContent());
        return convertView;
    }

    /**
     * Holds the five child views found once for each inflated row.
     */
    public final class ViewHolder {
        public ImageView header;
        public TextView name;
        public RatingBar level;
        public TextView time;
        public TextView content;
    }
}
