/*
 * Binds task entries into data-bound rows: an icon, a name, a progress or detail line, and a
 * status button. The button's text, colours and background follow the task state. The task, its
 * position and the inherited click listener are also pushed into the binding as variables for the
 * layout's bindings to use.
 */
package com.tg.live.ui.adapter;

import android.content.Context;
import android.view.View;

import com.charm.live.R;
import com.tg.live.base.BaseBindingAdapter;
import com.tg.live.binding.TaskItemBinding;
import com.tg.live.entity.mytask.Task;

import java.util.List;

public class TaskAdapter extends BaseBindingAdapter<Task, TaskItemBinding> {
    private Context context;

    public TaskAdapter(Context context, List<Task> tasks) {
        super(tasks,R.layout.room_task_item_layout);
        this.context = context;
    }

    @Override
    public void convert(TaskItemBinding binding, Task task,int position) {
        binding.avatarView.setImage(task.getPicUrl());
        binding.avatarView.setColorFilter(0);
        binding.timeView.setText(task.getSzName());
        // Small type 9 shows the current step through the task_sign_content format; every other
        // type shows detail_1 as is.
        if(task.getSmallType()==9){
            binding.priceView.setText(context.getString(R.string.task_sign_content,task.getCurrentStep()));

        }else {
            binding.priceView.setText(task.getDetail_1());
        }
        // State 0 is not finished, 1 can be claimed, and 2 is claimed. Any other value leaves the
        // status view as an earlier bind set it.
        switch (task.getState()){
            case 0:
                //未完成
                binding.statusView.setText("未完成");
                binding.nameView.setVisibility(View.GONE);
                binding.statusView.setTextColor(context.getResources().getColor(R.color.black_80));
                binding.statusView.setBackgroundResource(R.drawable.task_incomplete_button);
                break;
            case 1:
                //可以领取
                binding.statusView.setText("领取");
                binding.nameView.setVisibility(View.GONE);
                binding.statusView.setTextColor(context.getResources().getColor(R.color.white_90));
                binding.statusView.setBackgroundResource(R.drawable.task_receive_button);
                break;
            case 2:
                binding.statusView.setTextColor(context.getResources().getColor(R.color.grey_99));
                // Only the claimed state shows nameView. The coin text is set only when
                // rewardedCoin is above 0, so a reward of 0 leaves whatever text an earlier bind
                // wrote.
                binding.nameView.setVisibility(View.VISIBLE);
                if(task.getRewardedCoin()>0){
                    binding.nameView.setText(context.getResources().getString(R.string.task_coin_get, task.getRewardedCoin()));
                }
                //已领取
                binding.statusView.setText("已领取");
                binding.statusView.setBackgroundResource(R.drawable.task_received_button);
                break;

        }
        // binding variable ids: 1 = task, 7 = position, 6 = click listener
        binding.setVariable(1,task);
        binding.setVariable(7,position);
        binding.setVariable(6,itemClickListener);
        // Applies the variables now rather than on the next frame, so a recycled row does not
        // briefly show the previous task.
        binding.executePendingBindings();
    }
}
