/*
 * Shows the current contact's name, gender label and birthday above a list of that contact's
 * locally stored orders, and sends a tapped order to a matching screen. The constructor loads the
 * contact and the orders once, wires the close button and calls updateView to fill the header and
 * bind the adapter. The same orders list backs the adapter and OnItemClick, so a clicked position
 * indexes straight into it. Navigation only happens when the dialog was built with a
 * BaZiMainActivity context.
 */
package oms.mmc.app.eightcharacters.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.talvavan.plugin.talvavan_database.data.order.OrderDbManager;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.OrderWrapper;

import java.util.List;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.activity.BaZiDisPlayActivity;
import oms.mmc.app.eightcharacters.activity.BaZiMainActivity;
import oms.mmc.app.eightcharacters.adapter.OrderAdapter;
import oms.mmc.app.eightcharacters.listener.OnItemClickListener;
import oms.mmc.app.eightcharacters.tools.BaZiTextUtils;
import oms.mmc.app.eightcharacters.tools.UserTools;
import oms.mmc.app.eightcharacters.urls.WebLauncher;

public class BaZiOrderDialog extends BaZiBaseDialog implements OnItemClickListener {

	private TextView infoView;
	private ImageView headView;
	private RecyclerView orderList;

	private OrderAdapter orderAdapter;
	private ContactWrapper contact;
	private List<OrderWrapper> orders;
	private BaZiMainActivity activity;

	public BaZiOrderDialog(Context context) {
		super(context);
		setContentView(R.layout.bazi_order_dialog);
		// With any other context, activity stays null and a tapped order only dismisses the
		// dialog.
		if (context instanceof BaZiMainActivity) {
			this.activity = (BaZiMainActivity) context;
		}

		infoView = (TextView) findViewById(R.id.bazi_info_order_dialog);
		headView = (ImageView) findViewById(R.id.bazi_pic_order_dialog);
		orderList = (RecyclerView) findViewById(R.id.bazi_itemrv_order_dialog);

		contact = UserTools.getCurrentContact(getContext(), false);

		String contactId = contact.getContactId();
		OrderDbManager dbManager = OrderDbManager.getInstance(getContext());
		// Orders are read once here and are not reloaded while the dialog lives.
		orders = dbManager.getOrdersByContact(contactId);

		findViewById(R.id.bazi_close_order_dialog).setOnClickListener(new DismissListener(this));

		updateView();
	}

	private void updateView() {
		String name = contact.getName();
		int sex = contact.getGender();
		String sexStr = WebLauncher.GenderText.genderLabel(sex);
		String date = BaZiTextUtils.formatBirthday(getContext(), contact);

		infoView.setText(String.format(getContext().getString(R.string.bazi_dia_order_text), name, sexStr, date));

		// The adapter is built only once and wraps the same list that OnItemClick indexes.
		if (orderAdapter == null) {
			orderAdapter = new OrderAdapter(orders);
			orderAdapter.setOnItemClickListener(this);
		}

		// Gender 1 picks the male head image; every other value uses the default one.
		int image = sex == 1 ? R.drawable.bazi_person_user_head_man : R.drawable.bazi_person_user_head;
		headView.setImageResource(image);

		orderList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		orderList.setAdapter(orderAdapter);
	}

	@Override
	public void OnItemClick(int position) {
		// Dismisses first, so the dialog closes even when no navigation follows.
		dismiss();
		if (activity != null && !orders.isEmpty()) {
			OrderWrapper order = orders.get(position);
			String service = order.getService();
			String extendInfo = order.getExtendInfo();

			// Yearly or monthly orders whose extendInfo starts with year 2017 use the older
			// display screens. For example, "201703" (longer than four) opens startBeforeMonth
			// with the full string, while "2017" opens startBeforeYear. For these two services the
			// first four characters must parse as an integer.
			if (("bazi_year".equals(service) || "bazi_month".equals(service)) && 2017 == Integer.valueOf(extendInfo.substring(0, 4))) {
				if (extendInfo.length() > 4) {
					BaZiDisPlayActivity.startBeforeMonth(activity, extendInfo);
				} else {
					BaZiDisPlayActivity.startBeforeYear(activity);
				}
			} else {
				// Every other order passes its service key and extendInfo to the activity to
				// choose the screen.
				activity.navigateToKey(service, extendInfo);
			}

		}

	}
}
