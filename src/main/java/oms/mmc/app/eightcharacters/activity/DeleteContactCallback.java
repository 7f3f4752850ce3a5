/*
 * Applies a confirmed contact deletion by removing the contact from the local database, the
 * adapter and the activity's list. If the deleted contact was the default, it picks a new default,
 * then refreshes the list and shows a toast. A failed request only shows a failure toast.
 */
package oms.mmc.app.eightcharacters.activity;

import android.widget.Toast;

import com.velviria.talvavan.plugin.talvavan_database.wrapper.base.ContactWrapper;
import com.umeng.analytics.MobclickAgent;

import oms.mmc.app.eightcharacters.R;
import oms.mmc.app.eightcharacters.net.base.ContactResultListener;
import oms.mmc.app.eightcharacters.tools.AppPreferences;
import oms.mmc.app.eightcharacters.tools.UserTools;

class DeleteContactCallback implements ContactResultListener.DeleteResultListener {
    final DeleteConfirmListener holder;

    DeleteContactCallback(DeleteConfirmListener holder) {
        this.holder = holder;
    }

    @Override
    public void onDeleteResultSuccess(String contactId) {
        holder.activity.contactDbHelper.deleteById(holder.wrapper.getContactId());
        // Both calls use the position saved when the dialog opened, so the list must not have
        // shifted since then. notifyItemRemoved runs before the list removal.
        holder.activity.adapter.notifyItemRemoved(holder.position);
        holder.activity.contacts.remove(holder.position);
        String curId = AppPreferences.getDefaultContactId();
        if (holder.wrapper.getContactId().equals(curId)) {
            // The default contact was deleted: fall back to an example contact, else the first one
            boolean found = false;
            for (ContactWrapper contactWrapper : holder.activity.contacts) {
                if (contactWrapper.getIsExample()) {
                    found = true;
                    AppPreferences.setDefaultContactId(contactWrapper.getContactId());
                    break;
                }
            }
            // If no example contact exists, the first remaining contact becomes the default. With
            // an empty list the stored id is left as it was, though listeners are still notified.
            if (!found && !holder.activity.contacts.isEmpty()) {
                AppPreferences.setDefaultContactId(holder.activity.contacts.get(0).getContactId());
            }
            UserTools.notifyUserChanged();
        }
        holder.activity.adapter.notifyDataSetChanged();
        Toast.makeText(holder.activity.getApplicationContext(),
                R.string.bazi_person_user_info_delete_tip6, 0).show();
        MobclickAgent.onEvent(holder.activity.getApplicationContext(),
                "V308_Analysis_adminuser_deleteuser_Click");
    }

    @Override
    public void onError() {
        Toast.makeText(holder.activity.appContext, R.string.bazi_delete_contact_fail, 0).show();
    }
}
