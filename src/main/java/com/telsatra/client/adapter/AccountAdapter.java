/*
 * Binds a caller-owned list of CostItem to account_item rows that show project name, cost and
 * time. The list is kept by reference, so the caller changes it and then calls
 * notifyDataSetChanged for the view to follow.
 */
package com.telsatra.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telsatra.client.R;
import com.telsatra.client.entity.CostItem;

import java.util.List;

/**
 * 我的账户的消费记录：项目、金额、时间
 */
public class AccountAdapter extends BaseAdapter {
	private final Context context;
	private final List<CostItem> list;

	public AccountAdapter(Context context, List<CostItem> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated against parent without attaching, so the layout params from account_item
			// are kept. The holder goes into the tag, so recycled rows skip findViewById.
			convertView = LayoutInflater.from(context).inflate(R.layout.account_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.project_name_item);
			holder.cost = (TextView) convertView.findViewById(R.id.cost_item);
			holder.date = (TextView) convertView.findViewById(R.id.date_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		CostItem item = list.get(position);
		holder.name.setText(item.getProjectName());
		holder.cost.setText(item.getCost());
		holder.date.setText(item.getCreateTime());
		return convertView;
	}

	/**
	 * Caches the three TextViews of one row view.
	 */
	private static class ViewHolder {
		TextView name;
		TextView cost;
		TextView date;
	}
}
