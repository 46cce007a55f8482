package com.tg.live.base;

/**
 * Description : JS 调用的回调
 */

public interface JsInjectionCallback {

    /**
     * 礼物业务
     */
    default void onGiftMenu() {
    }

    /**
     * 返回
     */
    default void onBack() {
    }

    /**
     * 关闭
     */
    default void onClose() {
    }

    /**
     * webView 宽高比
     *
     * @param aspectRatio 宽高比
     */
    default void onAspectRatio(float aspectRatio) {
    }

    /**
     * 进入房间
     *
     * @param roomId     房间号
     * @param serverId   服务器Id
     * @param identity   身份
     * @param isOrder    预约标记
     * @param typeSwitch 房间类型
     */
    default void onEnterRoom(int roomId, int serverId, int identity, int isOrder, String typeSwitch) {
    }

    /**
     * 对图片保存
     *
     * @param path 图片路径
     */
    default void onSaveImage(String path) {

    }

    /**
     * 折扣信息
     *
     * @param title    标题
     * @param discount 折扣
     */
    default void onDiscountInfo(String title, double discount) {
    }

    /**
     * 显示用户卡片
     *
     * @param userIdx 用户id
     */
    default void onShowUserCard(int userIdx) {
    }

    /**
     * 更改身份
     *
     * @param code 身份
     */
    default void onChangeIdentity(int code) {
    }

    /**
     * 进入房间
     *
     * @param roomId     房间号
     * @param serverId   服务器Id
     * @param identity   身份
     * @param isOrder    预约标记
     * @param typeSwitch 房间类型
     */
    default void onEnterRoomRank(int roomId, int serverId, int identity, int isOrder, String typeSwitch) {
    }

    /**
     * 确认充值
     *
     * @param amount 金额
     */
    default void onConfirmRecharge(String amount) {
    }

    /**
     * 绑定卡
     */
    default void onBindCard() {
    }

    /**
     * 进入活动页面
     *
     * @param typePage 页面类型
     */
    default void onGoActivityPage(String typePage) {
    }

    /**
     * 查看动画
     *
     */
    default void onViewAnimation(int code) {
    }

    /**
     * Every callback in this interface has an empty default. An implementer overrides only what
     * its page needs, and any other JavaScript call does nothing.
     */
    default void onBindPhone() {
    }

    /**
     * Reached from both getMoreCoin forms and from otherMoreMoney.
     */
    default void onGetMoreCoin() {
    }

    /**
     * Called by contactRoomServer.
     */
    default void onContactRoomServer(){

    }

    /**
     * Called by openTheSafe.
     */
    default void onOpenSafe(){

    }
}
