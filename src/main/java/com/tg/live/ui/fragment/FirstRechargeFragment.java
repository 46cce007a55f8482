/*
 * Shows a title-less dialog with a transparent background that offers a first recharge in two
 * tiers. A switch button toggles between the tiers, and the recharge button opens RechargeActivity
 * with the chosen tier, then closes the dialog. After each toggle, refreshContent redraws the
 * image and texts from bonusMode.
 */
package com.tg.live.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.charm.live.R;
import com.tg.live.ui.activity.RechargeActivity;

public class FirstRechargeFragment extends DialogFragment {

    private View rootView;
    private TextView switchButton;

    /**
     * False shows the base tier and true the larger one; every new dialog starts at false.
     */
    private boolean bonusMode;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_first_recharge, container, false);
        // The title feature must be requested before the dialog's content is set, which is why
        // this runs while the view is created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        switchButton = (TextView) view.findViewById(R.id.switch_btn);
        // Must come after switchButton is found, because refreshContent sets its text.
        refreshContent();

        view.findViewById(R.id.recharge).setOnClickListener(this::openRecharge);
        switchButton.setOnClickListener(this::toggleMode);
    }

    private void openRecharge(View v) {
        Intent intent = new Intent(getActivity(), RechargeActivity.class);
        Bundle arguments = new Bundle();
        arguments.putBoolean("from_room", true);
        // The key is recharge_count, but the value is the tier flag: true when the larger tier is
        // showing.
        arguments.putBoolean("recharge_count", bonusMode);
        intent.putExtras(arguments);
        getActivity().startActivity(intent);
        // Dismissed after the activity starts, so the offer does not stay open behind it.
        dismiss();
    }

    private void toggleMode(View v) {
        bonusMode = !bonusMode;
        refreshContent();
    }

    private void refreshContent() {
        // Views are looked up from rootView on every refresh, so onCreateView must already have
        // set it.
        TextView money = (TextView) rootView.findViewById(R.id.first_money);
        TextView coin = (TextView) rootView.findViewById(R.id.coin_text);
        TextView gift = (TextView) rootView.findViewById(R.id.gift_text);
        ImageView image = (ImageView) rootView.findViewById(R.id.first_coin);

        if (bonusMode) {
            image.setImageResource(R.drawable.first_coin1);
            money.setText(R.string.first20);
            coin.setText(R.string.coin20000);
            gift.setText(R.string.max100000);
            switchButton.setText(R.string.get_back);
        } else {
            image.setImageResource(R.drawable.first_coin0);
            money.setText(R.string.first6);
            coin.setText(R.string.coin6000);
            gift.setText(R.string.max30000);
            switchButton.setText(R.string.get_more);
        }
    }
}
