/*
 * Keeps the current user's task list and turns socket packets into changes to it. setTasks
 * installs the list, and the socket callbacks add, remove, reorder or replace entries in place,
 * each then posting a TaskChangeNotifyEvent on EventBus. hasPending is a LiveData that is true
 * while any task has state 1, refreshed through notifyPendingChanged. The callbacks and finders
 * expect the list to be set, so setTasks must run before them.
 */
package com.tg.live.manager;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.tg.live.entity.event.TaskChangeNotifyEvent;
import com.tg.live.entity.mytask.RemoveTask;
import com.tg.live.entity.mytask.Reward;
import com.tg.live.entity.mytask.Task;
import com.tg.live.util.ByteUtils;
import com.tg.live.util.JsonUtil;
import com.zalveren.struct.StructCodec;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 任务管理。
 */
public class TaskManager {
    private static TaskManager instance;

    private MutableLiveData<Boolean> hasPending = new MutableLiveData<>();

    /**
     * The list passed to setTasks is changed in place, so it must be mutable.
     */
    private List<Task> tasks;

    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    public MutableLiveData<Boolean> getHasPending() {
        return hasPending;
    }

    public List<Task> getTasks() {
        return tasks;
    }

    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
        notifyPendingChanged();
    }

    /**
     * 任务socket请求回复。增加任务 or 删除任务。
     */
    public void onTaskSocketUpdate(byte[] object) {
        // Packet layout, little-endian ints: type at offset 0, count at 4, payload from 8. Type 1
        // removes tasks by id and type 0 appends tasks; other types change nothing but still post
        // the event. hasPending is not refreshed here.
        if (object == null || object.length < 8) {
            return;
        }
        int type = ByteUtils.readIntLE(object, 0);
        if (type == 1) {
            int nCount = ByteUtils.readIntLE(object, 4);//个数
            if (nCount < 0) {
                return;
            }
            byte[] vecTasks = new byte[object.length - 8];
            ByteUtils.copyBytesRange(object, 8, vecTasks, 0, object.length - 8);
            // The payload is read as nCount RemoveTask structs.
            List<RemoveTask> vecRemoveTasks = StructCodec.decodeArray(nCount, vecTasks, RemoveTask.class);

            for (int i = 0; i < vecRemoveTasks.size(); i++) {
                for (int j = 0; j < tasks.size(); j++) {
                    if (vecRemoveTasks.get(i).getnTaskId() == tasks.get(j).getTaskId()) {//得到要移除的id，遍历赛选出来
                        tasks.remove(tasks.get(j));
                    }
                }
            }
        } else if (type == 0) {
            tasks.addAll(parseTasks(object));
        }
        EventBus.getDefault().post(new TaskChangeNotifyEvent(true));
    }

    /**
     * 任务列表：个数之后是任务的JSON数组（Task按JSON字段读取，同130010的taskInfo）。
     */
    public List<Task> parseTasks(byte[] object) {
        // The count at offset 4 is checked only to reject negative values. The tasks come from the
        // JSON text starting at offset 8, so their number follows the JSON, not the count. A null
        // parse result becomes an empty list.
        int nCount = ByteUtils.readIntLE(object, 4);//个数
        if (nCount < 0) {
            return Collections.emptyList();
        }
        byte[] vecTasks = new byte[object.length - 8];
        ByteUtils.copyBytesRange(object, 8, vecTasks, 0, object.length - 8);
        List<Task> list = JsonUtil.fromJsonType(ByteUtils.decodeString(vecTasks), new TypeToken<List<Task>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /**
     * 任务状态改变回调
     */
    public void onTaskStateUpdate(byte[] object) {
        // Layout: type at 0, task id at 4 and state at 12, each a little-endian int, so at least
        // 16 bytes are needed; bytes 8 to 11 are not read.
        if (object == null || object.length < 16) {
            return;
        }
        int type = ByteUtils.readIntLE(object, 0);
        int lTaskId = ByteUtils.readIntLE(object, 4);
        int lState = ByteUtils.readIntLE(object, 12);

        // On type 1 the matching task takes the new state and moves to the front: updating C in
        // [A, B, C] gives [C, A, B].
        if (type == 1) {//Type==1为当前表示想刷新数据
            for (int i = 0; i < tasks.size(); i++) {
                Task task = tasks.get(i);
                if (task.getTaskId() == lTaskId) {
                    task.setState(lState);
                    tasks.remove(i);
                    tasks.add(0, task);
                    break;
                }
            }
        }
        EventBus.getDefault().post(new TaskChangeNotifyEvent(true));
        notifyPendingChanged();
    }

    /**
     * 任务领取回调
     */
    public void onTaskRewarded(Reward reward) {
        // The loop marks the task rewarded, appends it to the end unless its small type is 8, then
        // removes the original at index i. Rewarding B in [A, B, C] gives [A, C, B], while a
        // type-8 task is dropped from the list. When the id is not found, i equals the size and
        // nothing is removed.
        Task task = findTaskById(reward.getTaskID());

        int i;
        for (i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).getTaskId() == reward.getTaskID()) {
                tasks.get(i).setState(2);//领取后更新任务状态
                tasks.get(i).setRewardedCoin(reward.getCoin());
                tasks.get(i).setCurrentStep(reward.getCurrentStep());//领取后最新进展值
                if (task != null && task.getSmallType() != 8) {//非8类任务移到列表末尾
                    tasks.add(tasks.get(i));
                }
                break;
            }
        }
        if (i < tasks.size()) {
            tasks.remove(i);
        }
        notifyPendingChanged();
        EventBus.getDefault().post(new TaskChangeNotifyEvent(true));
    }

    /**
     * 领取任务的回复（130010）：用新的任务信息替换列表中同id的任务。
     */
    public void updateTaskInfo(Task taskInfo) {
        // Replaces only the first task with the same id. An id not in the list adds nothing, but
        // hasPending and the event are still updated.
        if (taskInfo == null || tasks == null) {
            return;
        }
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.get(i).getTaskId() == taskInfo.getTaskId()) {
                tasks.set(i, taskInfo);
                break;
            }
        }
        notifyPendingChanged();
        EventBus.getDefault().post(new TaskChangeNotifyEvent(true));
    }

    /**
     * 通知任务变化。
     */
    public void notifyPendingChanged() {
        // postValue lets this run off the main thread; observers receive the latest value on the
        // main thread.
        hasPending.postValue(hasPendingTask());
    }

    /**
     * 根据id找到任务。
     */
    public Task findTaskById(int id) {
        for (Task t : tasks) {
            if (t.getTaskId() == id) {
                return t;
            }
        }
        return null;
    }

    /**
     * 根据子类型找到任务。
     */
    public Task findTaskBySmallType(int smallType) {
        for (Task t : tasks) {
            if (t.getSmallType() == smallType) {
                return t;
            }
        }
        return null;
    }

    /**
     * 是否有任务待完成。
     */
    private boolean hasPendingTask() {
        if (tasks == null) {
            return false;
        }
        for (Task task : tasks) {
            // Only state 1 counts as pending; tasks set to 2 on reward do not.
            if (task.getState() == 1) {
                return true;
            }
        }
        return false;
    }
}
