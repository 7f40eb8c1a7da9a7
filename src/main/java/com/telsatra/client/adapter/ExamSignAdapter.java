/*
 * Shows the questions in the hosting ExamActivity's sign question list as numbered cards. Tapping
 * a card asks the activity to show that question, dismisses its popup and hides the preview
 * layout. Tapping a card's remove icon deletes the entry at that position from the activity's list
 * and refreshes the adapter.
 */
package com.telsatra.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telsatra.client.R;
import com.telsatra.client.activity.ExamActivity;
import com.telsatra.client.http.message.ExamQueryResponse.Question;

import java.util.List;

/**
 * 题目卡片的适配器
 * 
 */
public class ExamSignAdapter extends BaseAdapter {

	private List<Question> questions;
	private Context context;
	private ExamActivity examActivity;

	/**
	 * The context must be an ExamActivity, or this cast throws ClassCastException.
	 */
	public ExamSignAdapter(Context context, List<Question> questions) {
		super();
		this.context = context;
		this.questions = questions;
		examActivity = (ExamActivity) context;
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Question getItem(int postion) {
		return questions.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		return postion;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup root) {
		ViewHolder viewHolder = null;
		View view = null;
		// Views inflated by the else branch are always tagged with a ViewHolder, so recycled views
		// need no tag check.
		if (convertView != null) {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		} else {
			view = LinearLayout.inflate(context, R.layout.exam_sign_item, null);
			viewHolder = new ViewHolder(position);
			// ViewUtils.inject fills the @ViewInject fields and wires the @OnClick handler on this
			// holder's view.
			ViewUtils.inject(viewHolder, view);
			view.setTag(viewHolder);
		}
		// 复用的视图需要更新当前位置
		viewHolder.position = position;
		// Question numbers are zero-based and displayed one-based: num 0 is shown as 1 through the
		// exam_num format.
		viewHolder.name.setText(String.format(context.getString(R.string.exam_num), getItem(position).getNum() + 1));
		viewHolder.make.setImageResource(R.drawable.exam_sign_remove);
		// A new listener is attached on every bind so the captured position matches the row
		// currently shown.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The question is read by position from the activity's sign list, not from this
				// adapter's list.
				examActivity.showView(examActivity.getSignQuestionList().get(position));
				examActivity.getPopupWindow().dismiss();
				// 关闭预览relativeLayout
				examActivity.getRl_preview().setVisibility(View.GONE);
			}
		});
		return view;
	}

	class ViewHolder {
		@ViewInject(R.id.exam_sign_item_tv_name)
		private TextView name;
		@ViewInject(R.id.exam_sign_item_iv_make)
		private ImageView make;
		private int position;

		public ViewHolder(int position) {
			this.position = position;
		}

		@OnClick(R.id.exam_sign_item_iv_make)
		private void makeOnClike(View v) {
			// Uses the holder's position, which getView refreshes on every bind, so a recycled
			// card removes the entry it now shows.
			examActivity.getSignQuestionList().remove(position);
			notifyDataSetChanged();
		}
	}
}
