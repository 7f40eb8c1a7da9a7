/*
 * RecyclerView adapter for a course list that ends in a load-more footer. getItemCount adds one
 * slot for the footer, and getItemViewType marks the last position as the footer. Course rows are
 * bound from the list at the same index, and row clicks go to the registered listener. The footer
 * shows either a loading state or a no-more-data message, depending on the noMoreData flag.
 * Binding the footer clears that flag, so the message appears once per setNoMoreData(true) call.
 */
package com.telsatra.client.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telsatra.client.R;
import com.telsatra.client.http.message.Course;
import com.telsatra.client.utils.UniversalimageloaderCommon;

import java.util.List;

public class CourseShowRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	/**
	 * View type codes produced by getItemViewType and matched in onCreateViewHolder.
	 */
	private static final int TYPE_ITEM = 0;  // item点类型
	private static final int TYPE_FOOTER = 1;  //  footer占位类型
	
	private List<Course> courseShowList;  //内容数据
	
	private View footView;   //底部Footer占位模块
	
	/**
	 * One-shot flag: set by setNoMoreData and read, then cleared, the next time the footer is
	 * bound.
	 */
	private boolean noMoreData; //判断有无更多数据
	
	/**
	 * Must be set before any course row is clicked, because the click handler calls it directly.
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
	public CourseShowRecyclerViewAdapter(List<Course> contentData,View footView){
		this.courseShowList = contentData;
		this.footView = footView;
	}

	//创建ViewHolder
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Stays null only for a view type other than the two defined codes.
		RecyclerView.ViewHolder holder = null;
		if (viewType == TYPE_ITEM) {  		
			// Inflated without a parent, so explicit LayoutParams give the row full width and
			// wrapped height.
			View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.course_show_item, null);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			rowView.setLayoutParams(lp);
			holder = new ItemViewHolder(rowView);
		} else if (viewType == TYPE_FOOTER) {
			// The supplied footer view must contain footer_loadmore_text and footer_load_progress,
			// which FooterViewHolder looks up.
			holder = new FooterViewHolder(footView);
		}
		return holder;
	}

	//绑定数据
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		if (viewHolder instanceof ItemViewHolder) {
			
			// There is no header, so adapter position p is list index p.
			ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
			
			// 获取内容数据
			final Course course =  courseShowList.get(position);
	
			// The image loads asynchronously, with this row's progress bar passed to the loading
			// listener.
			ImageLoader.getInstance().displayImage(course.getImgUrl(), itemViewHolder.ad ,UniversalimageloaderCommon.optionsForCommonBitmap,
					  new UniversalimageloaderCommon.MyImageLoadingListener(itemViewHolder.pb));
			itemViewHolder.name.setText(course.getCourseName());
			itemViewHolder.org.setText(course.getPublisher());
			
			//把事件回调代码写到这，实现RecyclerView的事件监听
			itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onRecyclerViewListener.onItemClick(position);
				}
			});
		} else {
			// Only two view types exist, so every holder that is not a course row is the footer.
			FooterViewHolder footerViewHolder = (FooterViewHolder) viewHolder;
			if(noMoreData){
				//加载完成，隐藏动画效果
				footerViewHolder.pb.setVisibility(View.GONE); //进度条隐藏
				footerViewHolder.text.setText("没有更多数据");
				// Clearing the flag here means a later rebind of the footer, such as after more
				// items are added, shows the loading state again unless setNoMoreData(true) is
				// called first.
				setNoMoreData(false);
			}else{
				//正在加载中
				footerViewHolder.pb.setVisibility(View.VISIBLE);
				footerViewHolder.text.setText("加载中...");
			}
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
		
		public ItemViewHolder(View itemView) {
			super(itemView);
			//根据布局文件中的ID，获取各个控件对象
			ad = (ImageView) itemView.findViewById(R.id.course_show_iv_img);
			pb = (ProgressBar) itemView.findViewById(R.id.course_show_pb);
			name = (TextView) itemView.findViewById(R.id.course_show_tv_name);
			org = (TextView) itemView.findViewById(R.id.course_show_tv_org);
		}
	}

	/**
	 * 底部Footer占位动画 
	 */
	class FooterViewHolder extends RecyclerView.ViewHolder {
		public TextView text;
		public ProgressBar pb;
		/**
		 * Looks up the footer's text and progress bar once so each bind only changes their state.
		 */
		public FooterViewHolder(View itemView) {
			super(itemView);
			  text = (TextView) itemView.findViewById(R.id.footer_loadmore_text);
			  pb = (ProgressBar) itemView.findViewById(R.id.footer_load_progress);
		}
	}

	/**
	 * An empty list still counts 1, so only the footer shows.
	 */
	@Override
	public int getItemCount() {
		// 数据集表示的数据项数目+Footer
		return courseShowList.size()+1;
	}
	
	@Override
	public int getItemViewType(int position) {
		// With four courses the count is 5: positions 0 to 3 are courses and 4 is the footer.
		if (position + 1 == getItemCount()) {
			return TYPE_FOOTER;
		} else {
			return TYPE_ITEM;
		}
	}
	
	/**
	 * Takes effect only when the footer is next bound.
	 */
	public void setNoMoreData(boolean noMoreData){
		this.noMoreData = noMoreData;
	}
}
