/*
 * RecyclerView adapter for the course list on an organisation's detail screen, holding
 * OrganDetailResponse.Course entries. A caller-supplied header view fills position 0 and a
 * caller-supplied footer view fills the last position. The course rows lie between them, so the
 * count is the list size plus two. onCreateViewHolder wraps the header and footer views or
 * inflates the shared course row layout. onBindViewHolder fills course rows from list index
 * position minus one and reports row clicks to the listener with the adapter position.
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
import com.telsatra.client.http.message.OrganDetailResponse;
import com.telsatra.client.utils.UniversalimageloaderCommon;

import java.util.List;

public class CourseDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	/**
	 * View type codes produced by getItemViewType and matched in onCreateViewHolder.
	 */
	private static final int TYPE_ITEM = 0; // item点类型
	private static final int TYPE_FOOTER = 1; // footer占位类型
	private static final int TYPE_TOP = 2; // 顶部广告条占位类型

	private List<OrganDetailResponse.Course> courseShowList; // 内容数据

	/**
	 * One footer View object is shared by every footer holder created from it.
	 */
	private View footView; // 底部Footer占位模块

	private View headView;

	/**
	 * Must be set before any course row is clicked, because the click handler calls it directly.
	 */
	private OnRecyclerViewListener onRecyclerViewListener; // 事件回调监听

	// 设置监听接口
	public void setOnRecyclerViewListener(
			OnRecyclerViewListener onRecyclerViewListener) {
		this.onRecyclerViewListener = onRecyclerViewListener;
	}

	// 定义监听接口
	public interface OnRecyclerViewListener {

		void onItemClick(int position);

		boolean onItemLongClick(int position);

	}

	// 获取监听
	public OnRecyclerViewListener getOnRecyclerViewListener() {
		return onRecyclerViewListener;
	}

	// 构造函数
	public CourseDetailAdapter(List<OrganDetailResponse.Course> contentData,
			View footView, View headView) {
		this.courseShowList = contentData;
		this.footView = footView;
		this.headView = headView;

	}

	// 创建ViewHolder
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int viewType) {
		// Stays null only for a view type other than the three defined codes.
		RecyclerView.ViewHolder holder = null;

		if (viewType == TYPE_TOP) {
			holder = new HeaderViewHolder(headView);
		} else if (viewType == TYPE_ITEM) {
			// Uses the same row layout as the other course lists; inflated without a parent, so
			// the next lines set full-width, wrap-height LayoutParams.
			View rowView = LayoutInflater.from(viewGroup.getContext()).inflate(
					R.layout.course_show_item, null);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			rowView.setLayoutParams(lp);
			holder = new ItemViewHolder(rowView);
		} else if (viewType == TYPE_FOOTER) {
			holder = new FooterViewHolder(footView);
		}
		return holder;
	}

	// 绑定数据
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
			final int position) {
		if (viewHolder instanceof ItemViewHolder) {

			// Header takes position 0, so adapter position p reads list index p-1; position 2
			// reads the second course.
			ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;

			// 获取内容数据
			final OrganDetailResponse.Course course = courseShowList
					.get(position - 1);
			// The image loads asynchronously, and this row's progress bar is handed to the loading
			// listener.
			ImageLoader.getInstance().displayImage(
					course.getImgUrl(),
					itemViewHolder.ad,
					UniversalimageloaderCommon.optionsForCommonBitmap,
					new UniversalimageloaderCommon.MyImageLoadingListener(
							itemViewHolder.pb));
			itemViewHolder.name.setText(course.getCourseName());
			itemViewHolder.org.setText(course.getPublisher());

			// 把事件回调代码写到这，实现RecyclerView的事件监听
			itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The listener is given the adapter position, still offset by the header, so
					// the list index is position minus one.
					onRecyclerViewListener.onItemClick(position);
				}
			});
		}
	}

	/**
	 * 定义Item的ViewHolder代码
	 */
	class ItemViewHolder extends RecyclerView.ViewHolder {

		public ImageView ad; // 广告条大图
		public ProgressBar pb;// 进度条
		public TextView name; // 课程名称
		public TextView org; // 上传机构

		public ItemViewHolder(View itemView) {
			super(itemView);
			// 根据布局文件中的ID，获取各个控件对象
			ad = (ImageView) itemView.findViewById(R.id.course_show_iv_img);
			pb = (ProgressBar) itemView.findViewById(R.id.course_show_pb);
			name = (TextView) itemView.findViewById(R.id.course_show_tv_name);
			org = (TextView) itemView.findViewById(R.id.course_show_tv_org);
		}
	}

	/**
	 * Header中广告位置的ViewHolder
	 */
	class HeaderViewHolder extends RecyclerView.ViewHolder {

		/**
		 * Only wraps the given header view; no data is bound to it.
		 */
		public HeaderViewHolder(View itemView) {
			super(itemView);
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
	 * Even with no courses the count is 2, so header and footer are always present.
	 */
	@Override
	public int getItemCount() {
		// 数据集表示的数据项数目+Footer和header
		return courseShowList.size() + 2;
	}

	@Override
	public int getItemViewType(int position) {
		// The footer check runs before the header check; with one course the count is 3, giving
		// header 0, course 1 and footer 2.
		if (position + 1 == getItemCount()) { // 底部
			return TYPE_FOOTER;
		} else if (position == 0) { // 头部
			return TYPE_TOP;
		} else {
			return TYPE_ITEM; // 中间的
		}
	}
	
}
