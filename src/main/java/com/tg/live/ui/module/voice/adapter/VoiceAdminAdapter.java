/*
 * Lists the room's admins with avatar, name, IDX and a role label. Rows with canDelete equal to 1
 * show a delete icon; tapping it opens a confirm dialog, and confirming sends a socket message
 * with the admin's user idx.
 */
package com.tg.live.ui.module.voice.adapter;

import android.content.Context;
import android.view.View;

import com.charm.live.R;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.binding.AbsCircleUserBinding;
import com.tg.live.entity.VoiceManager;
import com.tg.live.net.socket.BaseSocket;
import com.tg.live.util.DialogHelper;

import java.util.List;

public class VoiceAdminAdapter extends BaseBindingAdapter<VoiceManager.AdminInfoBean, AbsCircleUserBinding> {

    private Context context;

    public VoiceAdminAdapter(Context context, List<VoiceManager.AdminInfoBean> list) {
        super(list, R.layout.item_voice_admin);
        this.context = context;
    }

    @Override
    protected void convert(AbsCircleUserBinding binding, VoiceManager.AdminInfoBean bean, int position) {
        StringBuilder img = new StringBuilder(bean.getHeadUrl());
        int indexOf = img.indexOf("http://");
        if (indexOf == -1 && img.indexOf("https://") == -1) {
            img.insert(0, "http://");
        }
        binding.avatarView.setImage(img.toString());
        binding.adminText.setText(bean.getName());
        binding.idText.setText("IDX:" + bean.getUseridx());

        String text;
        // Lead codes map to labels: 100 is room owner, 60 is deputy owner and 50 is admin. Any
        // other code gets an empty label.
        switch (bean.getLead()) {
            case 100:
                text = "室主";
                break;
            case 50:
                text = "管理员";
                break;
            case 60:
                text = "副室主";
                break;
            default:
                text = "";
                break;
        }

        binding.nameText.setText(text);
        // INVISIBLE, not GONE, so the row keeps its layout whether or not the delete icon shows.
        binding.imageView.setVisibility(bean.getCanDelete() == 1 ? View.VISIBLE : View.INVISIBLE);
        // The listener is set on every row; onDeleteClick checks canDelete again before doing
        // anything.
        binding.imageView.setOnClickListener(v -> onDeleteClick(bean, v));
    }

    private void onDeleteClick(VoiceManager.AdminInfoBean bean, View v) {
        if (bean.getCanDelete() == 1) {
            DialogHelper.getInstance().showOkCancelDialog(context, "是否确定删除该管理？",
                    () -> deleteAdmin(bean));
        }
    }

    private static void deleteAdmin(VoiceManager.AdminInfoBean bean) {
        // Only the socket request is sent here; the list on screen is not changed by this adapter.
        BaseSocket.getInstance().sendMsg(60059, 12, bean.getUseridx());
    }
}
