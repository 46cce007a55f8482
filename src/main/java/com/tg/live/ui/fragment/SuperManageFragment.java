/*
 * Shows a dialog of connection and device details for a room. The caller must pass a
 * SuperManageBox through setData before the dialog is shown, and the anchor and room ids through
 * arguments; without a box the dialog closes itself. After the labels are filled, it observes
 * RoomSocketHandler's message LiveData and shows each value as the flv address. setServerLocation
 * and setAnchorIpLocation update their labels only once the views are bound. onStart sizes the
 * window to 85% of the screen width and 90% of its height.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.charm.live.R;
import com.tg.live.entity.SuperManageBox;
import com.tg.live.manager.RoomSocketHandler;
import com.tg.live.ui.view.ChangeIpDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 超管理dialog
 *
 */
public class SuperManageFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Filled by setData from the box's semicolon-separated anchorIps; each call appends.
     */
    private List<String> anchorIpList;
    private SuperManageBox box;

    private TextView versionLabel;
    private TextView phoneLabel;
    private TextView idLabel;
    private TextView roomLabel;
    private TextView serverLocationLabel;
    private TextView anchorIpLocationLabel;
    private TextView clientTypeLabel;
    private int roomId;
    private int anchorId;
    private TextView flvAddressLabel;

    public SuperManageFragment() {
        anchorIpList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_super_manager, container, false);
        // Runs here, before DialogFragment sets its content view, because a window feature must be
        // requested before content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_user_dialog));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // box only exists in memory through setData, so a dialog that is recreated, or shown
        // without setData, dismisses itself.
        if (box == null) {
            dismiss();
            return;
        }
        Bundle args = getArguments();
        if (args != null) {
            // The (int) cast unboxes, so a missing key throws NullPointerException.
            anchorId = (int) args.get("super_anchor_id");
            roomId = (int) args.get("super_room_id");
        }
        ((TextView) view.findViewById(R.id.label1)).setText(box.getProxyIP());
        ((TextView) view.findViewById(R.id.label2)).setText(box.getRoomIP());
        ((TextView) view.findViewById(R.id.label3)).setText(box.getTransIP());
        ((TextView) view.findViewById(R.id.label4)).setText(box.getUserIP());
        ((TextView) view.findViewById(R.id.label6)).setText(box.getProduct());

        versionLabel = view.findViewById(R.id.label7);
        phoneLabel = view.findViewById(R.id.label_phone);
        idLabel = view.findViewById(R.id.label_id);
        roomLabel = view.findViewById(R.id.label_room);
        serverLocationLabel = view.findViewById(R.id.label_server_location);
        anchorIpLocationLabel = view.findViewById(R.id.anchor_ip_location);
        clientTypeLabel = view.findViewById(R.id.label8);
        //显示flv
        flvAddressLabel = view.findViewById(R.id.tv_flv_address);

        view.findViewById(R.id.input_ip).setOnClickListener(this);

        fillInfo();

        // Observed with this fragment as the owner, so updates stop once it is destroyed. Each
        // message replaces the flv text.
        RoomSocketHandler.getInstance().getMessageLiveData().observe(this, (address) -> {
            showFlvAddress(address);
        });



    }

    /**
     * 显示flv地址
     */
    private void showFlvAddress(String address) {
        flvAddressLabel.setText(address);
    }

    /**
     * A null operator or client type is set to "-1" on the box. Client type 3 maps to PC, 9 to
     * Android and 8 to iOS; anything else, including -1, maps to the unknown string. A non-numeric
     * value makes parseInt throw.
     */
    private void fillInfo() {
        idLabel.setText(String.valueOf(anchorId));
        roomLabel.setText(String.valueOf(roomId));
        if (box.getOperator() == null)
            box.setOperator("-1");
        if (box.getClientType() == null)
            box.setClientType("-1");
        int clientType = Integer.parseInt(box.getClientType());
        String clientTypeStr = "";
        switch (clientType) {
            case 3:
                clientTypeStr = getString(R.string.system_pc);
                break;
            case 9:
                clientTypeStr = getString(R.string.system_android);
                break;
            case 8:
                clientTypeStr = getString(R.string.system_ios);
                break;
            default:
                clientTypeStr = getString(R.string.system_no);
                break;
        }
        clientTypeLabel.setText(clientTypeStr);
        String version = box.getVersion();
        // Splits at the first semicolon: "5.0;abc" shows 5.0 as the version and abc as the phone.
        // Without a semicolon the whole value, even null, goes to the version label and the phone
        // label is left as it was.
        if (version != null && !"".equals(version) && version.contains(";")) {
            String realVersion = version.substring(0, version.indexOf(";"));
            String phone = version.substring(version.indexOf(";") + 1, version.length());
            versionLabel.setText(realVersion);
            phoneLabel.setText(phone);
        } else {
            versionLabel.setText(version);
        }
    }

    /**
     * A null anchorIps is replaced with ";" on the passed object. Splitting ";" gives an empty
     * array, so nothing is added, while "a;b" adds a and b.
     */
    public void setData(SuperManageBox data) {
        box = data;
        if (data.getAnchorIps() == null) {
            data.setAnchorIps(";");
        }
        String[] ips = box.getAnchorIps().split(";");
        anchorIpList.addAll(Arrays.asList(ips));
    }

    /**
     * The label is bound in onViewCreated, so a location set before then is dropped.
     */
    public void setServerLocation(String location) {
        if (serverLocationLabel != null)
            serverLocationLabel.setText(location);
    }

    /**
     * A location set before onViewCreated is dropped, just as in setServerLocation.
     */
    public void setAnchorIpLocation(String location) {
        if (anchorIpLocationLabel != null)
            anchorIpLocationLabel.setText(location);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_ip:
                // The dialog is opened with the host activity as its context.
                new ChangeIpDialog(getActivity()).show();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // For example, a 1080x2340 screen gives a window of 918 by 2106 pixels.
            dialog.getWindow().setLayout((int) ((double) dm.widthPixels * 0.85), (int) ((double) dm.heightPixels * 0.9));
        }
    }
}
