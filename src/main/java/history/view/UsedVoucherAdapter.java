/*
 * Feeds an expandable list in which each group is a UsedAmountModel and its children are the
 * entries of that model's getCards list, shown as text. Group rows show the model's section title,
 * or the layout's own text when the title is empty. Rows are inflated only when the list passes in
 * no recycled view. setGroups must be called before the list asks for counts, since groups is null
 * until then.
 */
package history.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.capitamallsasia.capitastar.R;
import com.zalverio.app.capitastar.module.history.model.UsedAmountModel;

import java.util.List;

public class UsedVoucherAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Raw list holding UsedAmountModel items; every accessor casts on read.
	 */
	private List groups;

	public UsedVoucherAdapter(Context context)

	{
		this.context = context;
	}

	public void setGroups(List<UsedAmountModel> usedAmountModels) {
		this.groups = usedAmountModels;
	}

	public Object getChild(int groupPosition, int childPosition)

	{
		// getChildView casts this result to String, so card entries must be strings.
		return (((UsedAmountModel) groups.get(groupPosition)).getCards().get(childPosition));

	}

	public long getChildId(int groupPosition, int childPosition)

	{
		// Every child reports id 0; hasStableIds returns false, so the list does not rely on these
		// ids.
		return 0;
	}

	public View getChildView(int groupPosition, final int childPosition,

							 boolean isLastChild, View convertView, ViewGroup parent) {

		final String card = (String) getChild(groupPosition, childPosition);

		if (convertView == null)

		{

			LayoutInflater inflater = (LayoutInflater) context

					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.item_child_used_voucher,

					null);

		}

		TextView childTextView = (TextView) convertView

		.findViewById(R.id.used_voucher_card_name);


		childTextView.setText(card);


		return convertView;

	}

	public int getChildrenCount(int groupPosition)

	{

		return ((UsedAmountModel) groups.get(groupPosition)).getCards().size();

	}

	public Object getGroup(int groupPosition)

	{

		return (groups.get(groupPosition));

	}

	public int getGroupCount()

	{

		return groups.size();

	}

	public long getGroupId(int groupPosition)

	{

		// The group id is just its position, e.g. 2 for the third group.
		return groupPosition;

	}

	public View getGroupView(int groupPosition, boolean isExpanded,

							 View convertView, ViewGroup parent)

	{

		View groupView = convertView;

		if (groupView == null)

		{

			LayoutInflater inflater = (LayoutInflater) context

					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			groupView = inflater.inflate(R.layout.item_parent_used_voucher, null);

			// The layout's own text is kept in the tag so a recycled row can show it again.
			TextView layoutName = (TextView) groupView.findViewById(R.id.used_voucher_group_name);
			layoutName.setTag(layoutName.getText());

		}

		UsedAmountModel entry = (UsedAmountModel) getGroup(groupPosition);

		TextView groupName = (TextView)

				groupView.findViewById(R.id.used_voucher_group_name);

		// A null or empty title falls back to the default text saved in the tag when the row was
		// inflated.
		if(!TextUtils.isEmpty(entry.getSectionECVConvertGroupNameTitle())){

			groupName.setText(entry.getSectionECVConvertGroupNameTitle());

		} else {

			groupName.setText((CharSequence) groupName.getTag());

		}

		// A recycled group view is filled in again for its new position
		return groupView;

	}

	public boolean hasStableIds()

	{

		return false;

	}

	public boolean isChildSelectable(int arg0, int arg1)

	{

		return false;

	}

}
