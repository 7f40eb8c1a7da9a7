/*
 * RecyclerView adapter for the collected-courses list, made of one row per course followed by a
 * single footer view. With no header, an adapter position equals the list index, so
 * onBindViewHolder reads the list directly. Each row forwards taps on the whole row to the
 * registered listener and taps on its close area to CollectActivity.cancleCollect. Both calls get
 * the position captured when the row was bound. The context given to the constructor decides
 * whether the close area does anything.
 */
package com.telsatra.client.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsatra.client.R;
import com.telsatra.client.activity.CollectActivity;
import com.telsatra.client.http.message.Course;
import com.telsatra.client.utils.UniversalimageloaderCommon;

import java.util.List;

public class CourseCollectViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	/**
	 * View type codes returned by getItemViewType and matched in onCreateViewHolder.
	 */
	private static final int TYPE_ITEM = 0;  // item点类型
	private static final int TYPE_FOOTER = 1;  //  footer占位类型
	
	/**
	 * Used only by the close handler, which acts only when this is a CollectActivity.
	 */
	private Context mContext;
	
	private List<Course> courseShowList;  //内容数据
	
	private View footView;   //底部Footer占位模块
	
	/**
	 * Must be set before any row is clicked, because the row click handler calls it directly.
	 */
	private OnRecyclerViewListener onRecyclerViewListener; // 事件回调监听   

	//设置监听接口
	public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener){
		this.onRecyclerViewListener = onRecyclerViewListener;
	}
	
	// 定义监听接口
	public interface OnRecyclerViewListener{
		
		void onItemClick(int position);
		boolean onItemLongClick(int position);
		
	}
	
	// 获取监听
	public OnRecyclerViewListener getOnRecyclerViewListener() {
		return onRecyclerViewListener;
	}
	
	//构造函数
	public CourseCollectViewAdapter(Context context, List<Course> contentData,View footView){
		// If the context is not a CollectActivity, taps on the close area have no effect.
		this.mContext = context;
		this.courseShowList = contentData;
		this.footView = footView;
	}

	//创建ViewHolder
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Stays null only for a view type other than the two defined codes.
		RecyclerView.ViewHolder holder = null;
		if (viewType == TYPE_ITEM) {  		
			// Inflated without a parent, so explicit LayoutParams make the row fill the width and
			// wrap its height.
			View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.course_collect_item, null);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			rowView.setLayoutParams(lp);
			holder = new ItemViewHolder(rowView);
		} else if (viewType == TYPE_FOOTER) {
			holder = new FooterViewHolder(footView);
		}
		return holder;
	}

	//绑定数据
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		// There is no header, so adapter position p is list index p; position 0 shows the first
		// collected course.
		if (viewHolder instanceof ItemViewHolder) {
			
			ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
			
			// 获取内容数据
			final Course course =  courseShowList.get(position);
	
			// The image loads asynchronously; the listener receives this row's progress bar.
			ImageLoader.getInstance().displayImage(course.getImgUrl(), itemViewHolder.ad ,UniversalimageloaderCommon.optionsForCommonBitmap,
					  new UniversalimageloaderCommon.MyImageLoadingListener(itemViewHolder.pb));
			itemViewHolder.name.setText(course.getCourseName());
			itemViewHolder.org.setText(course.getPublisher());
			
			//把事件回调代码写到这，实现RecyclerView的事件监听
			itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The listener receives the position captured when this row was bound.
					onRecyclerViewListener.onItemClick(position);
				}
			});
			//实现关闭图标的事件监听，取消收藏
			itemViewHolder.close.setOnClickListener(new View.OnClickListener() {
				// Passes the same bound position to cancleCollect; as there is no header offset it
				// equals the list index at bind time.
				@Override
				public void onClick(View v) {
					//调用主Activity的取消收藏功能
					if (mContext instanceof CollectActivity) {
						((CollectActivity)mContext).cancleCollect(position);
					}
				}
			});
		}
	}

	/**
	 *  定义Item的ViewHolder代码
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder{

		public ImageView ad; //广告条大图
		public ProgressBar pb;// 进度条
		public TextView name;  //课程名称
		public TextView org; //上传机构
		/**
		 * The close area is looked up as a RelativeLayout, so the row layout must use that type
		 * under this id.
		 */
		public RelativeLayout close; //取消收藏操作
		
		public ItemViewHolder(View itemView) {
			super(itemView);
			//根据布局文件中的ID，获取各个控件对象
			ad = (ImageView) itemView.findViewById(R.id.course_show_iv_img);
			pb = (ProgressBar) itemView.findViewById(R.id.course_show_pb);
			name = (TextView) itemView.findViewById(R.id.course_show_tv_name);
			org = (TextView) itemView.findViewById(R.id.course_show_tv_org);
			close = (RelativeLayout) itemView.findViewById(R.id.collect_cancle_rela);
		}
	}
	
	/**
	 * 底部Footer占位动画 
	 */
	class FooterViewHolder extends RecyclerView.ViewHolder {

		public FooterViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * An empty list still counts 1, so only the footer is shown.
	 */
	@Override
	public int getItemCount() {
		// 数据集表示的数据项数目+Footer
		return courseShowList.size()+1;
	}
	
	@Override
	public int getItemViewType(int position) {
		// With two courses the count is 3: positions 0 and 1 are courses and position 2 is the
		// footer.
		if (position + 1 == getItemCount()) {
			return TYPE_FOOTER;
		} else {
			return TYPE_ITEM;
		}
	}
}
