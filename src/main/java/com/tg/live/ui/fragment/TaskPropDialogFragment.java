/*
 * A modal dialog shows a rewarded prop, looked up by the propId argument, with its icon, name,
 * description and count. When OK is pressed, the text group fades out while the prop card shrinks
 * and slides toward the point (targetX, targetY). The dialog dismisses itself when that flight
 * ends. The button is disabled for the length of the flight, and the flight is cancelled in
 * onDestroy before the views are unbound.
 */
package com.tg.live.ui.fragment;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.charm.live.R;
import com.tg.live.base.BaseDialogFragment;
import com.tg.live.entity.PropertyInfo;
import com.tg.live.manager.GiftManager2;
import com.tg.live.ui.view.PhotoView;
import com.tg.live.util.ClickThrottle;

public class TaskPropDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private Unbinder unbinder;
    @BindView(R.id.prop_name)
    TextView prop_name;
    @BindView(R.id.prop_num)
    TextView prop_num;
    private int propNum;
    private int propId;
    @BindView(R.id.prop_recommend)
    TextView prop_recommend;
    @BindView(R.id.task_prop_group)
    ConstraintLayout task_prop_group;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments must be present or this throws; a missing "propNum" or "propId" key reads as
        // 0.
        propNum = args.getInt("propNum");
        propId = args.getInt("propId");
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.task_prop_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
        PropertyInfo info = GiftManager2.getInstance().getPropertyInfoById(propId);
        // GiftManager2 must know propId, because the returned info is dereferenced right away to
        // fill the icon, name and description.
        prop_photo.setImage(info.getIcon());
        prop_name.setText(getString(R.string.task_prop_name, info.getName()));
        prop_recommend.setText("•" + info.getContent());
        SpannableString ss = new SpannableString(getString(R.string.task_prop_num, propNum));
        // AbsoluteSizeSpan(70) sets a size in pixels, and it covers only the first character of
        // the formatted count text, so that text must not be empty.
        ss.setSpan(new AbsoluteSizeSpan(70), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        prop_num.setText(ss);
    }

    @Override
    public Dialog onCreateDialog(Bundle saveInstanceState) {
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        return dialog;
    }

    @BindView(R.id.btn_ok)
    Button btnOk;

    @OnClick({R.id.btn_ok})
    @Override
    public void onClick(View view) {
        if (ClickThrottle.isRapidClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.btn_ok) {

            int[] location = new int[2];
            // The text group fades over 1000 ms while the card's flight takes 2000 ms, so the text
            // is gone halfway through.
            task_prop_group.animate().alpha(0f).setDuration(1000);
            prop_bg.getLocationOnScreen(location);
            // The card's top-left corner plus this translation equals the target minus half the
            // card's size, so its center lands on the target; the default center pivot keeps the
            // center fixed while it scales to 0.3. For example, a card at (100, 400) sized 200 x
            // 300 with target (50, 60) moves by -150 in x and -490 in y.
            prop_bg.animate().scaleX(0.3f).scaleY(0.3f).translationX(targetX - location[0] - (prop_bg.getWidth() >> 1))
                    .translationY(targetY - location[1] - (prop_bg.getHeight() >> 1)).setDuration(2000)
                    .withStartAction(this::disableButton).withEndAction(this::enableButtonAndDismiss).start();
        }
    }

    private int targetX;
    private int targetY;

    @BindView(R.id.prop_bg)
    ConstraintLayout prop_bg;
    @BindView(R.id.prop_photo)
    PhotoView prop_photo;

    /**
     * Runs as the flight starts, so the button cannot start a second flight;
     * enableButtonAndDismiss turns it back on only as the dialog closes.
     */
    private void disableButton() {
        btnOk.setEnabled(false);
    }

    private void enableButtonAndDismiss() {
        btnOk.setEnabled(true);
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, once the view is gone; unbinding twice would throw. The
        // flight is cancelled first, so its end action never reaches the unbound button.
        prop_bg.animate().cancel();
        unbinder.unbind();
    }
}
