/*
 * Confirmation dialog for deleting a person. The constructor inflates the layout, sizes it to the
 * screen and wires the OK and cancel buttons to DeleteConfirmListener and DeleteCancelListener.
 */
package oms.mmc.app.eightcharacters.dialog;

import android.content.Context;
import android.widget.TextView;

import oms.mmc.app.eightcharacters.R;

public class BaZiDeletePersonDialog extends BaZiBaseDialog {

    private TextView nameView;
    /**
     * Package-private so DeleteConfirmListener can call it. With no listener set, OK does nothing
     * and the dialog stays open.
     */
    BaZiDeletePersonListener listener;

    public BaZiDeletePersonDialog(Context context) {
        super(context);
        setContentView(R.layout.bazi_dialog_delete_person);
        setFullWidthTop();
        // Outside taps and the back key do not close it; only the buttons can.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        nameView = (TextView) findViewById(R.id.baZiUserInfoDelName);

        TextView sureView = (TextView) findViewById(R.id.baZiUserInfoDelButtonOK);
        sureView.setOnClickListener(new DeleteConfirmListener(this));

        TextView cancelView = (TextView) findViewById(R.id.baZiUserInfoDelButtonCancel);
        cancelView.setOnClickListener(new DeleteCancelListener(this));
    }

    public void setPersonName(String name) {
        nameView.setText(name);
    }

    public void setDeleteListener(BaZiDeletePersonListener listener) {
        this.listener = listener;
    }

    public interface BaZiDeletePersonListener {
        public void onClickDelete();
    }
}
