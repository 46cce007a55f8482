/*
 * Shows the result dialog after a red packet, with the sender's name and avatar, a message that
 * depends on the user's own cash, and a ranking list. Everything comes from the arguments bundle.
 * "red_packet_own_cash" chooses between the sorry and congratulation texts. Element 0 of the
 * "red_packet_rank_list" parcelable list is itself the list of rows given to RedPacketRankAdapter.
 * The "know" button only dismisses.
 */
package com.tg.live.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.charm.live.R;
import com.tg.live.ui.adapter.RedPacketRankAdapter;
import com.tg.live.ui.view.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class RedPacketRankDialogFragment extends DialogFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before content is set, so it is done here before
        // inflating. The dialog also gets the shape_win_gift background.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_win_gift));
        return inflater.inflate(R.layout.view_red_packet_rank, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter keeps this same list, so the rows added later reach it after
        // notifyDataSetChanged.
        List rankList = new ArrayList<>();
        RedPacketRankAdapter mAdapter = new RedPacketRankAdapter(getActivity(), rankList);

        Bundle args = getArguments();

        // Without arguments the header stays blank and the list stays empty, but the "know" button
        // is still wired.
        if (args != null) {


            String nickname = args.getString("nickname");
            String photo = args.getString("photo");

            TextView userNameView = view.findViewById(R.id.user_name);
            userNameView.setSelected(true);
            userNameView.setText(nickname);
            PhotoView ph = view.findViewById(R.id.user_head);
            ph.setImage(photo);

            TextView tipView = view.findViewById(R.id.packet_tip);
            TextView coinView = view.findViewById(R.id.coin_num);

            ListView rankView = view.findViewById(R.id.packet_rank);

            int cash = args.getInt("red_packet_own_cash");

            // A zero amount shows the sorry tip and a plain white "nothing" text instead of a
            // formatted amount.
            if (cash == 0) {
                tipView.setText(R.string.packet_sorry);
                coinView.setTextColor(Color.WHITE);
                coinView.setText(R.string.packet_nothing);
            } else {
                tipView.setText(R.string.packet_congratulation);
                // packet_cash is formatted with the amount to give the full sentence that the
                // spans below style.
                String cashTip = getString(R.string.packet_cash, cash);
                SpannableStringBuilder cashSpan = new SpannableStringBuilder(cashTip);
                ForegroundColorSpan coinSpan = new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.red_packet_cash));
                // Both spans cover index 3 up to length-2, so the formatted text must have at
                // least three characters before the number and two after it. For example, a
                // 10-character string gets chars 3 to 7 styled at 60 px in the cash color.
                cashSpan.setSpan(new AbsoluteSizeSpan(60), 3, cashTip.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                cashSpan.setSpan(coinSpan, 3, cashTip.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                coinView.setText(cashSpan);
            }

            rankView.setAdapter(mAdapter);
            // Clearing first means the adapter holds only the rows from this bundle.
            rankList.clear();
            List list = args.getParcelableArrayList("red_packet_rank_list");
            // Only the first element of the bundle list is read, and it is cast to a list of rows.
            rankList.addAll((List) list.get(0));

            mAdapter.notifyDataSetChanged();
        }

        view.findViewById(R.id.know).setOnClickListener(this::onKnowClick);
    }

    private void onKnowClick(View view) {
        dismiss();
    }
}
